package com.lannotro.dlsa;

import android.app.Activity;
import android.view.View;

import com.mopub.mobileads.MoPubView;

/**
 * The MoPub banner of the main layout; Setup must run before the other calls.
 */
public class MoPubManager
{
	private static MoPubView mAdView;

	public static void Setup(MoPubView adView, Activity activity)
	{
		mAdView = adView;
		mAdView.setAdUnitId("YOUR_MOPUB_AD_UNIT_ID");
	}

	/**
	 * Takes the banner off the screen, so that it covers nothing of the game.
	 */
	public static void UnloadAd()
	{
		mAdView.setVisibility(View.GONE);
	}

	public static void Destroy()
	{
		mAdView.destroy();
	}
}
