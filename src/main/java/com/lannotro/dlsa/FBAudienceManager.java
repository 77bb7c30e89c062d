/*
 * Wraps one shared interstitial ad in static state: Initialise creates it, attaches the listener
 * and starts the first load. The listener's callbacks then keep the cached and displaying flags
 * current for callers to poll. Dismissal starts the next load, and Shutdown destroys the ad and
 * clears every flag.
 */
package com.lannotro.dlsa;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

public class FBAudienceManager {	
	static final String TAG = "FBAudience";
		
	
	private static InterstitialAd m_interstitialAd;
	private static MainActivity mActivity;
	
	private static boolean mbIsInitialised = false;
	private static boolean mbIsDisplaying = false, mbIsCached = false;
	
	
	/**
	 * Must run before CacheInterstitial or ShowInterstitial, since both use the ad without a null
	 * check.
	 */
	public static void Initialise(MainActivity a_activity)
	{
		mActivity = a_activity;
				
		m_interstitialAd = new InterstitialAd(a_activity, "YOUR_PLACEMENT_ID");
		m_interstitialAd.setAdListener(m_interstitialAdListener);
		
		mbIsInitialised = true;
		
		CacheInterstitial();
	}
	
	public static boolean IsInitialised() { return mbIsInitialised; }
	
	public static void CacheInterstitial()
	{
    	m_interstitialAd.loadAd();    	
	}
	
	public static void ShowInterstitial()
	{
    	m_interstitialAd.show();
	}
	
	/**
	 * True only between onAdLoaded and either onError or onInterstitialDisplayed, so callers can
	 * check it before ShowInterstitial.
	 */
	public static boolean IsAvailable() {
		return mbIsCached;
	}
	
	public static boolean IsDisplaying() {
		return mbIsDisplaying;
	}
	
    private static InterstitialAdListener m_interstitialAdListener = new InterstitialAdListener() {
        @Override
        public void onError(Ad ad, AdError adError) {
        	Log.d(TAG, "onError: " + adError);
        	
        	mbIsCached = false;
        }
        
        @Override
        public void onAdLoaded(Ad ad) {
        	Log.d(TAG, "onAdLoaded");
        	
        	mbIsCached = true;
        }
        
        @Override
        public void onAdClicked(Ad ad) {
        }
        
        @Override
        public void onInterstitialDisplayed(Ad ad) {
        	mbIsDisplaying = true;
        	// A shown ad is spent, so availability stays false until the reload started on
        	// dismissal completes.
        	mbIsCached = false;
        }
        
        @Override
        public void onInterstitialDismissed(Ad ad) {
        	mbIsDisplaying = false;
        	// Preload the next interstitial once the current one is closed
        	CacheInterstitial();
        }
    };
    
	public static void Shutdown()
	{
		// The null check lets Shutdown run even when Initialise never did.
		if(m_interstitialAd != null)
			m_interstitialAd.destroy();
		mbIsInitialised = false;
		mbIsCached = false;
		mbIsDisplaying = false;
	}
	
}
