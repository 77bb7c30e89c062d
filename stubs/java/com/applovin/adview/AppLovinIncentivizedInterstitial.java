// Stand-in for the AppLovin SDK's AppLovinIncentivizedInterstitial: keeps preloads and listeners; no video is ready.
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

public class AppLovinIncentivizedInterstitial
{
	public static AppLovinIncentivizedInterstitial last;
	public AppLovinAdLoadListener preloadListener;
	public int preloads;
	public boolean ready;
	public AppLovinAdRewardListener rewardListener;
	public AppLovinAdVideoPlaybackListener playbackListener;

	public static AppLovinIncentivizedInterstitial create(Context context)
	{
		last = new AppLovinIncentivizedInterstitial();
		return last;
	}

	/**
	 * Records the listener and counts; unlike the SDK, no ad loads and the listener is never
	 * called.
	 */
	public void preload(AppLovinAdLoadListener listener)
	{
		preloadListener = listener;
		preloads++;
	}

	public boolean isAdReadyToDisplay()
	{
		return ready;
	}

	public void show(Activity activity, AppLovinAdRewardListener reward, AppLovinAdVideoPlaybackListener playback)
	{
		rewardListener = reward;
		playbackListener = playback;
	}
}
