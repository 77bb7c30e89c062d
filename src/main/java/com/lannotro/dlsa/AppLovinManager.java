/*
 * Keeps one AppLovin interstitial ready and shows it. Initialise stores the activity, starts the
 * SDK and requests the first ad, which the load callback keeps in mCachedAd. ShowInterstitial
 * displays that ad and clears it. The display listener tracks mIsDisplaying and requests the next
 * ad when the current one is hidden.
 */
package com.lannotro.dlsa;

import android.util.Log;

import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;

public class AppLovinManager
{
	static private MainActivity mActivity = null;
	static private boolean mIsDisplaying = false;
	static private AppLovinAd mCachedAd = null;

	static final String TAG = "AppLovinManager";

	public static void Initialise(MainActivity activity)
	{
		mActivity = activity;
		AppLovinSdk.initializeSdk(activity);
		mIsDisplaying = false;

		CacheInterstitial();
	}

	public static boolean IsInitialised()
	{
		// The activity is not cleared after Initialise, so this stays true.
		return mActivity != null;
	}

	/**
	 * Does nothing before Initialise; each received ad replaces any ad already held.
	 */
	public static void CacheInterstitial()
	{
		if (mActivity != null)
		{
			AppLovinSdk.getInstance(mActivity).getAdService().loadNextAd(AppLovinAdSize.INTERSTITIAL, new AppLovinAdLoadListener() {
				@Override
				public void adReceived(AppLovinAd ad)
				{
					Log.d(TAG, "adReceived");
					mCachedAd = ad;
				}
				/**
				 * Failed to fetch an ad.
				 */
				@Override
				public void failedToReceiveAd(int iErrorCode)
				{
					Log.d(TAG, "failedToReceiveAd, error code: " + iErrorCode);
				}
			});
		}
	}

	/**
	 * Uses mActivity, so Initialise must have run; callers check IsAvailable first.
	 */
	public static void ShowInterstitial()
	{
		AppLovinInterstitialAdDialog adDialog = AppLovinInterstitialAd.create(AppLovinSdk.getInstance(mActivity), mActivity);
		adDialog.setAdDisplayListener(appLovinAdDisplayDelegate);
		// Shows whatever mCachedAd holds and clears it, so IsAvailable is false until the next ad
		// is received.
		adDialog.showAndRender( mCachedAd );
		mCachedAd = null;
	}

	static private AppLovinAdDisplayListener appLovinAdDisplayDelegate = new AppLovinAdDisplayListener()
	{
		@Override
		public void adDisplayed(AppLovinAd ad)
		{
			Log.d(TAG, "adDisplayed");
			mIsDisplaying = true;
		}

		@Override
		public void adHidden(AppLovinAd ad)
		{
			Log.d(TAG, "adHidden");
			// Refills the cache as soon as the ad closes so that the next show has an ad.
			CacheInterstitial();
			mIsDisplaying = false;
		}
	};

	/**
	 * True from an ad's arrival until it is shown.
	 */
	public static boolean IsAvailable()
	{
		return mCachedAd != null;
	}

	public static boolean IsDisplaying()
	{
		return mIsDisplaying;
	}
}
