/*
 * Wraps the Chartboost interstitial at the "Default" location as static calls. OnCreate starts the
 * SDK with the app ID and signature and installs a delegate. The delegate keeps mbIsAvailable and
 * mbIsDisplayed in step with caching, display and dismissal, and caches again after each
 * dismissal. The game forwards its activity lifecycle and back presses here and polls IsAvailable
 * and IsDisplayed.
 */
package com.lannotro.dlsa;

import android.provider.Settings;
import android.util.Log;

import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.ChartboostDelegate;
import com.chartboost.sdk.Model.CBError;

public class ChartboostManager
{
	/**
	 * Written only by the delegate callbacks and OnCreate; read by the polling methods and
	 * ShowInterstitial.
	 */
	static private boolean mbIsAvailable = false;
	static private boolean mbIsDisplayed = false;
	static private boolean mbIsInitialised = false;
	static private MainActivity mActivity = null;
	
	static final String TAG = "Chartboost";
	
	/**
	 * Must run before the lifecycle methods, which pass the stored mActivity to the SDK.
	 */
	static public void OnCreate( MainActivity activity, String appID, String appSignature )
	{
		mActivity = activity;
		Chartboost.startWithAppId( mActivity, appID, appSignature );    

		Chartboost.setDelegate( chartBoostDelegate );
		Chartboost.onCreate( mActivity );
		
	    mbIsDisplayed = false;
	    mbIsAvailable = false;
	    mbIsInitialised = true;
	    
	    // Output the device's Android ID
	    String android_id = Settings.Secure.getString(mActivity.getBaseContext().getContentResolver(),
                Settings.Secure.ANDROID_ID); 
	      
	    Log.e( TAG, android_id );
	}
	
	static public boolean IsInitialised()
	{
		return mbIsInitialised;
	}
	
	static private ChartboostDelegate chartBoostDelegate = new ChartboostDelegate()
	{
		@Override
		public boolean shouldDisplayInterstitial( String location )
		{
			return true;
		}

		@Override
		public boolean shouldRequestInterstitial( String location )
		{
			return true;
		}

		@Override
		public void didCacheInterstitial( String location )
		{
			mbIsAvailable = true;
			Log.d(TAG, "Did cache interstitial");
		}

		@Override
		public void didFailToLoadInterstitial( String location, CBError.CBImpressionError callback )
		{
			mbIsAvailable = false;
			Log.d(TAG,"Did fail to load insterstitial");
		}

		// Dismissal clears both flags and requests a new ad for the same location.
		@Override
		public void didDismissInterstitial( String location )
		{
			 mbIsAvailable = false;
			 mbIsDisplayed = false;
	    	 
			 // When the interstitial is dismissed, cache it again
			 Chartboost.cacheInterstitial( location );
		}

		// Closing clears only the displayed flag; availability is left to the dismiss callback.
		@Override
		public void didCloseInterstitial( String location )
		{
			mbIsDisplayed = false;
			Log.d(TAG, "Did close interstitial");
		}

		@Override
		public void didClickInterstitial( String location )
		{
			Log.d(TAG,"Did click interstitial");
		}

		@Override
		public void didDisplayInterstitial( String location )
		{
			mbIsDisplayed = true;
			Log.d(TAG,"Did show interstitial");	    		
		}

		@Override
		public void didFailToRecordClick( String sURL, CBError.CBClickError callback )
		{}
	};


	static public void CacheInterstitial()
	{
		// Uses the same "Default" location that ShowInterstitial shows, so a cached ad matches it.
		Chartboost.cacheInterstitial( "Default" );
	}

	/**
	 * When nothing is cached, this call shows nothing and only starts caching, so a later call can
	 * show.
	 */
	static public void ShowInterstitial()
	{
		if( mbIsAvailable )
		{
			Chartboost.showInterstitial( "Default" );
		}
		else
		{
			CacheInterstitial();
		}
	}

	static public void onStart()
	{
		Chartboost.onStart(mActivity);
	}

	static public void onResume()
	{
		Chartboost.onResume(mActivity);
	}

	static public void onPause()
	{
		Chartboost.onPause(mActivity);
	}

	static public void onStop()
	{
		Chartboost.onStop(mActivity);	
	}

	/**
	 * Clears the initialised flag, so IsInitialised reports false until OnCreate runs again.
	 */
	static public void onDestroy()
	{
		Chartboost.onDestroy(mActivity);	
		mbIsInitialised = false;
	}

	/**
	 * Returns the SDK's answer, which the caller can use to decide whether to handle the back
	 * press itself.
	 */
	static public boolean onBackPressed()
	{
		return Chartboost.onBackPressed();
	}
	
	public static boolean IsDisplayed()
	{
		return mbIsDisplayed;
	}
	
	public static boolean IsAvailable()
	{
		return mbIsAvailable;
	}
}
