// Stand-in for Google Play games' GamesClient: keeps what it is handed; nobody connects here.
package com.google.android.gms.games;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GamesClient
{
	public static GamesClient last;

	public final ConnectionCallbacks callbacks;
	public final OnConnectionFailedListener failedListener;
	public boolean connected;
	public int connectRequests;
	public boolean signedOut;
	public final List<String> unlockedAchievements = new ArrayList<String>();
	public final Map<String, Long> scores = new LinkedHashMap<String, Long>();

	public static class Builder
	{
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public GamesClient create()
		{
			last = new GamesClient(callbacks, failedListener);
			return last;
		}
	}

	private GamesClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
	{
		this.callbacks = callbacks;
		this.failedListener = failedListener;
	}

	public boolean isConnected()
	{
		return connected;
	}

	// Only counted: a test plays the outcome through callbacks or failedListener.
	public void connect()
	{
		connectRequests++;
	}

	public void signOut()
	{
		signedOut = true;
	}

	public void disconnect()
	{
		connected = false;
	}

	public Intent getAchievementsIntent()
	{
		return new Intent("com.google.android.gms.games.SHOW_ACHIEVEMENTS");
	}

	public Intent getLeaderboardIntent(String leaderboardId)
	{
		return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
	}

	public Intent getAllLeaderboardsIntent()
	{
		return new Intent("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS");
	}

	/**
	 * Only recorded in this stub, unlike the Play Games client, which sends the unlock to the
	 * games service.
	 */
	public void unlockAchievement(String id)
	{
		unlockedAchievements.add(id);
	}

	/**
	 * Only the latest score per leaderboard is kept, and nothing is sent, unlike the Play Games
	 * client, which submits the score.
	 */
	public void submitScore(String leaderboardId, long score)
	{
		scores.put(leaderboardId, score);
	}
}
