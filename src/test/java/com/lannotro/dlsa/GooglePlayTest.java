/*
 * Tests GooglePlayServicesManager against the games client that the launch created,
 * GamesClient.last. It covers calls made before and after the client connects, the connection
 * callbacks, resolution of a failed connection, and the availability check.
 */
package com.lannotro.dlsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.common.*;
import com.google.android.gms.games.GamesClient;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GooglePlayTest
{
	private ActivityController<MainActivity> c;

	@After
	public void end()
	{
		c.pause().stop().destroy();
	}

	@Test
	public void games()
	{
		c = Launcher.launch();
		ShadowActivity a = shadowOf(c.get());
		GamesClient g = GamesClient.last;
		GooglePlayServicesManager.SignIn();
		GooglePlayServicesManager.SignOut();
		GooglePlayServicesManager.SubmitScore(0, 5);
		GooglePlayServicesManager.UnlockAchievement("A");
		// While disconnected, SignIn leaves one connection request. Score, achievement and
		// sign-out calls do nothing, and both show calls return false without starting anything.
		assertFalse(GooglePlayServicesManager.ShowAchievements() || GooglePlayServicesManager.ShowLeaderboards(0));
		assertNull(a.getNextStartedActivityForResult());
		assertEquals(1, g.connectRequests);
		assertTrue(g.scores.isEmpty() && g.unlockedAchievements.isEmpty() && !g.signedOut);

		g.connected = true;
		GooglePlayServicesManager.SignIn();
		// Once the client is connected, SignIn asks for no further connection.
		assertEquals(1, g.connectRequests);
		assertTrue(GooglePlayServicesManager.ShowAchievements());
		ShadowActivity.IntentForResult r = a.getNextStartedActivityForResult();
		// Each screen is started for a result with its own code: achievements 1001, one
		// leaderboard 1002, all leaderboards 1003. Index 0 maps to the first leaderboard id and -1
		// means all leaderboards.
		assertEquals("com.google.android.gms.games.SHOW_ACHIEVEMENTS 1001", r.intent.getAction() + " " + r.requestCode);
		assertTrue(GooglePlayServicesManager.ShowLeaderboards(0));
		r = a.getNextStartedActivityForResult();
		assertEquals("YOUR_LEADERBOARD_ID_1 1002", r.intent.getStringExtra("leaderboardId") + " " + r.requestCode);
		assertTrue(GooglePlayServicesManager.ShowLeaderboards(-1));
		r = a.getNextStartedActivityForResult();
		assertEquals("com.google.android.gms.games.SHOW_ALL_LEADERBOARDS 1003", r.intent.getAction() + " " + r.requestCode);
		GooglePlayServicesManager.SubmitScore(1, 7);
		GooglePlayServicesManager.UnlockAchievement("A");
		// Leaderboard index 1 maps to the second leaderboard id.
		assertEquals(Long.valueOf(7), g.scores.get("YOUR_LEADERBOARD_ID_2"));
		assertEquals("A", g.unlockedAchievements.get(0));
		GooglePlayServicesManager.SignOut();
		assertTrue(g.signedOut && !g.connected);
	}

	@Test
	public void connection()
	{
		c = Launcher.launch();
		MainActivity m = c.get();
		GamesClient g = GamesClient.last;
		g.callbacks.onConnected(null);
		assertEquals("Google: Connected", ShadowToast.getTextOfLatestToast());
		assertTrue(Launcher.engine().contains("areConnectedToGoogle"));

		PendingIntent p = PendingIntent.getActivity(m, 0, new Intent("fix"), PendingIntent.FLAG_IMMUTABLE);
		// A failure with a resolution starts it with request code 9002. A RESULT_OK reply connects
		// again, and a canceled reply shows an error toast.
		g.failedListener.onConnectionFailed(new ConnectionResult(4, p));
		assertEquals(9002, shadowOf(m).getLastIntentSenderRequest().requestCode);
		m.onActivityResult(9002, Activity.RESULT_OK, null);
		assertEquals(1, g.connectRequests);
		m.onActivityResult(9002, Activity.RESULT_CANCELED, null);
		assertEquals("Google Failed to Sign In, Error: 0", ShadowToast.getTextOfLatestToast());
		shadowOf(m).setThrowIntentSenderException(true);
		// If starting the resolution throws, the manager connects again directly, which raises the
		// count to 2.
		g.failedListener.onConnectionFailed(new ConnectionResult(4, p));
		assertEquals(2, g.connectRequests);

		assertTrue(GooglePlayServicesManager.IsAvailable());
		// IsAvailable follows GooglePlayServicesUtil's result. The static value is set back to
		// SUCCESS so that later tests are not affected.
		GooglePlayServicesUtil.availability = ConnectionResult.SERVICE_MISSING;
		assertFalse(GooglePlayServicesManager.IsAvailable());
		GooglePlayServicesUtil.availability = ConnectionResult.SUCCESS;
	}
}
