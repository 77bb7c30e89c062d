/*
 * Connects the game to four rewarded-video ad libraries (AdColony, Unity Ads, Flurry and AppLovin)
 * through shared static state. iStatus follows the current ad through the AD_STATE_* values, and
 * m_iCurrentOwedVC adds up the currency earned from completed views. The library callbacks write
 * these fields, while the game polls AdOnScreen and collects the total with GetRewardOwed, which
 * also resets it. OnCreate must run first, because it stores the activity that the play methods,
 * InitialiseAppLovin, SetFlurryAdsLayout and the Flurry close callback use.
 */
package com.lannotro.dlsa;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.flurry.android.FlurryAdListener;
import com.flurry.android.FlurryAdType;
import com.flurry.android.FlurryAds;
import com.jirbo.adcolony.AdColony;
import com.jirbo.adcolony.AdColonyAd;
import com.jirbo.adcolony.AdColonyAdListener;
import com.jirbo.adcolony.AdColonyV4VCAd;
import com.jirbo.adcolony.AdColonyV4VCListener;
import com.jirbo.adcolony.AdColonyV4VCReward;
import com.unity3d.ads.android.IUnityAdsListener;
import com.unity3d.ads.android.UnityAds;

import java.util.HashMap;
import java.util.Map;

public class AdSupport implements FlurryAdListener
{
	/**
	 * Holds one of the AD_STATE_* values for whichever ad is active; the listener callbacks and
	 * play methods set it and AdOnScreen reads it.
	 */
	static int iStatus = 0;
	
	/**
	 * Amount credited for each completed Flurry video in onVideoCompleted; setRewardAmount
	 * replaces it.
	 */
	public static int miReward = 30;

	/**
	 * AD_STATE_PLAYING is the only value that AdOnScreen treats as an ad on screen.
	 */
	public static final int AD_STATE_IDLE		= 0;
	public static final int AD_STATE_OFFERING	= 1;
	public static final int AD_STATE_PLAYING	= 2;
	public static final int AD_STATE_FINISHED	= 3;
	
	/**
	 * Rewards from every network are added here rather than assigned, so two rewards earned before
	 * one poll are both paid out.
	 */
	static int m_iCurrentOwedVC = 0;
	
	private static final String LOG_TAG = "AdSupport";
	
	/**
	 * Set at the end of OnCreate; the play methods, InitialiseAppLovin, DisplayAppLovinVideo and
	 * the Flurry callbacks dereference it.
	 */
	private static MainActivity m_Act = null;
	/**
	 * The availability checks test these flags before asking the libraries; the Shutdown methods
	 * only clear them.
	 */
	private static boolean m_bAdColonyInitialised		= false;
	private static boolean m_bApplifierImpactInitialised= false;
	private static boolean m_bFlurryAdsInitialised		= false;
	private static boolean m_bAppLovinInitialised		= false;
	
	private static final int m_iNumAdColonyZones = 4;
	
	/**
	 * Index 0 is the zone played by the no-argument PlayAdColonyVideo; any zone index passed in
	 * must be 0 to 3, or the array lookup throws.
	 */
	public static String[] m_strAdColonyZoneIDs =
	{
		"YOUR_ADCOLONY_ZONE_ID_1",
		"YOUR_ADCOLONY_ZONE_ID_2",
		"YOUR_ADCOLONY_ZONE_ID_3",
		"YOUR_ADCOLONY_ZONE_ID_4"
	};
	
	
	/**
	 * Tracks playback of the AdColony ads built in the play methods; the reward itself arrives
	 * separately through m_AdColonyListener.
	 */
	static AdColonyAdListener m_AdColonyAdListener = new AdColonyAdListener()
	{
		@Override
		public void onAdColonyAdAttemptFinished(AdColonyAd ad)
		{
			iStatus = AD_STATE_FINISHED;
		}

		@Override
		public void onAdColonyAdStarted(AdColonyAd ad)
		{
			iStatus = AD_STATE_PLAYING;
		}	
	};

	
	/**
	 * Registered in OnCreate. A positive amount is added and the state set to finished; otherwise
	 * the state returns to idle with no credit. Example: amount 25 with 10 already owed leaves 35.
	 */
	static AdColonyV4VCListener m_AdColonyListener = new AdColonyV4VCListener()
	{
		public void onAdColonyV4VCReward(AdColonyV4VCReward reward)
		{
			int iReward = reward.amount();
			if( iReward > 0 )
			{
				m_iCurrentOwedVC += iReward;
				SetStatus( AD_STATE_FINISHED );
			}
			else
			{
				SetStatus( AD_STATE_IDLE );
			}
		}
	};
	
	
	static IUnityAdsListener m_UnityAdsListener = new IUnityAdsListener()
	{
		@Override
		public void onShow()
		{		
			Log.d(LOG_TAG,"onShow()");
			iStatus = AD_STATE_PLAYING;
		}

		@Override
		public void onHide()
		{
			Log.d(LOG_TAG,"onHide()");
			iStatus = AD_STATE_IDLE;
		}

		@Override
		public void onVideoStarted()
		{
			Log.d(LOG_TAG,"onVideoStarted()");
		}

		@Override
		public void onVideoCompleted(String itemKey, boolean bSkipped)
		{
			// A skipped video returns to idle and pays nothing.
			if( bSkipped )
			{
				Log.d(LOG_TAG,"onVideoCompleted() - video skipped");
				iStatus = AD_STATE_IDLE;
			}
			else
			{
				Log.d(LOG_TAG,"onVideoCompleted()");
				// The reward amount is carried in itemKey as decimal text, so "50" adds 50;
				// non-numeric text would throw NumberFormatException.
				m_iCurrentOwedVC += Integer.parseInt( itemKey );
				iStatus = AD_STATE_FINISHED;
			}
		}

		@Override
		public void onFetchCompleted()
		{
			Log.d(LOG_TAG,"onFetchCompleted()");
		}

		@Override
		public void onFetchFailed()
		{
			Log.d(LOG_TAG,"onFetchFailed()");
		}	
	};
	
	
	//********** AppLovin variables
	private static AppLovinIncentivizedInterstitial mAppLovinVideo;
	
	static AppLovinAdLoadListener m_AppLovinVideoAdListener = new AppLovinAdLoadListener()
	{
		@Override
		public void adReceived(AppLovinAd ad)
		{
			Log.d(LOG_TAG, "AppLovin: Cached video ad");
		}

		@Override
		public void failedToReceiveAd(int errorCode)
		{
			Log.d(LOG_TAG, "AppLovin: Failed to cache video ad");
		}	
	};
	
	/**
	 * Reward verification does not change iStatus; m_AppLovinPlaybackListener marks the ad
	 * finished.
	 */
	static AppLovinAdRewardListener m_AppLovinRewardListener = new AppLovinAdRewardListener()
	{
	    @Override
	    public void userRewardVerified( final AppLovinAd ad, final Map response)
	    {
	    	// The response's "amount" entry is parsed from a string, and += onto the int field
	    	// truncates it, so "12.7" adds 12.
	    	final double dCoinsEarned = Double.parseDouble( (String) response.get("amount") );
	    	m_iCurrentOwedVC += dCoinsEarned;
	    	
	    	Log.d(LOG_TAG, "AppLovin: Reward received");
	    }

	    @Override
	    public void userOverQuota(final AppLovinAd appLovinAd, final Map map)
	    {
	        iStatus = AD_STATE_IDLE;
	    }

	    @Override
	    public void userRewardRejected(final AppLovinAd appLovinAd, final Map map)
	    {
	    	 iStatus = AD_STATE_IDLE;
	    	Log.d(LOG_TAG, "AppLovin: Reward rejected");
	    }

	    @Override
	    public void validationRequestFailed(final AppLovinAd appLovinAd, final int i)
	    {
	    	 iStatus = AD_STATE_IDLE;
	    }

	    @Override // The user chose not to view the video.
	    public void userDeclinedToViewAd(final AppLovinAd appLovinAd)
	    {
	    	// Loads the next ad right away so that one is ready for the next offer.
	    	mAppLovinVideo.preload( m_AppLovinVideoAdListener );
	    	iStatus = AD_STATE_IDLE;
	    	Log.d(LOG_TAG, "AppLovin: User declined");
	    }
	};
	
	static AppLovinAdVideoPlaybackListener m_AppLovinPlaybackListener = new AppLovinAdVideoPlaybackListener() 
	{
		@Override
		public void videoPlaybackBegan(AppLovinAd ad)
		{
			iStatus = AD_STATE_PLAYING;
			Log.d(LOG_TAG, "AppLovin: Video ad began");
		}

		@Override
		public void videoPlaybackEnded( AppLovinAd ad, double percentViewed, boolean fullyWatched )
		{
			// Set even when the video was not fully watched; currency is only added through
			// userRewardVerified.
			iStatus = AD_STATE_FINISHED;
			// Showing uses up the loaded ad, so a new one is requested before
			// IsAppLovinVideoAvailable can report true again.
			mAppLovinVideo.preload( m_AppLovinVideoAdListener );
			Log.d(LOG_TAG, "AppLovin: Video ad ended");
		}

	};
	
	
	
	/**
	 * An instance method because this object registers itself as the Flurry listener. It
	 * configures AdColony with the four zones and starts Unity Ads. AppLovin is left to
	 * InitialiseAppLovin, which needs m_Act set here.
	 */
	public void OnCreate( MainActivity act )
	{
		AdColony.configure
		( 
		   act,                                                    // Activity 
		   "version:1.0,store:google",                             // Arbitrary app version and set app store for plugin
		   "YOUR_ADCOLONY_APP_ID",                                 // AdColony App ID 
		   m_strAdColonyZoneIDs[0], m_strAdColonyZoneIDs[1],       // Zone Ids
		   m_strAdColonyZoneIDs[2], m_strAdColonyZoneIDs[3] 
		);
		
		m_bAdColonyInitialised = true;
		
		
		// Register the V4VC listener
		AdColony.addV4VCListener(m_AdColonyListener);	
		
		
		
	
		UnityAds.setDebugMode(false);
	    UnityAds.setTestMode(false);
		UnityAds.init(act, "YOUR_UNITY_ADS_GAME_ID", m_UnityAdsListener);
		
		m_bApplifierImpactInitialised = true;
		
		
		// Add the listener for Flurry
		FlurryAds.setAdListener(this);
		
		m_bFlurryAdsInitialised = true;

		
		iStatus = AD_STATE_IDLE;
		
		m_Act = act; 
	}
	
	public static void OnPause()
	{
		AdColony.pause();
	}
	
	/**
	 * Resets the state so that stopping during an ad does not leave AdOnScreen reporting true.
	 */
	public static void OnStop()
	{
		iStatus = AD_STATE_IDLE;
	}
	
	/**
	 * Unity Ads is handed the resumed activity so that it shows its ads over the current screen.
	 */
	public static void OnResume(Activity act)
	{
		AdColony.resume(act);
		
		UnityAds.changeActivity(act);
	}
	
	
	/**
	 * Sets the flag only; the library is configured in OnCreate.
	 */
	public static void InitialiseAdColony()
	{
		m_bAdColonyInitialised = true;
	}
	
	public static void InitialiseFlurryAds()
	{
		m_bFlurryAdsInitialised = true;
	}
	
	public static void InitialiseApplifierImpact()
	{
		m_bApplifierImpactInitialised = true;
	}
	
	/**
	 * The guard makes repeated calls create and preload only one interstitial. m_Act must already
	 * be set by OnCreate.
	 */
	public static void InitialiseAppLovin()
	{
		if( !m_bAppLovinInitialised )
		{
			m_bAppLovinInitialised = true;
			
			mAppLovinVideo = AppLovinIncentivizedInterstitial.create(m_Act);		
			mAppLovinVideo.preload( m_AppLovinVideoAdListener );
		}
	}
	
	public static void ShutdownAdColony()
	{
		m_bAdColonyInitialised = false;
	}
	
	public static void ShutdownFlurryAds()
	{
		m_bFlurryAdsInitialised = false;		
	}
	
	public static void ShutdownApplifierImpact()
	{
		m_bApplifierImpactInitialised = false;
	}
	
	/**
	 * Clears the flag only; a later InitialiseAppLovin creates and preloads a fresh interstitial.
	 */
	public static void ShutdownAppLovin()
	{
		m_bAppLovinInitialised = false;
	}
	
	
	/**
	 * The Thread is only used as a Runnable, so runOnUiThread runs it on the UI thread and starts
	 * no thread. If no ad is ready, nothing is shown and iStatus is unchanged.
	 */
	public static void PlayAdColonyVideo()
	{
		m_Act.runOnUiThread(new Thread(new Runnable()
	    {
	        public void run() 
	        {   
	        	AdColonyV4VCAd ad = new AdColonyV4VCAd( m_strAdColonyZoneIDs[0] ).withListener( m_AdColonyAdListener ).withConfirmationDialog().withResultsDialog();
		    
	        	if( ad.isReady() )
	        	{
	        		ad.show();	        		
	        		iStatus = AD_STATE_PLAYING;
	        	}
	        }
		}));	
	}
	
	public static void PlayAdColonyVideo(final int iZone)
	{
		m_Act.runOnUiThread(new Thread(new Runnable()
	    {
	        public void run() 
	        {   	        		        
	        	AdColonyV4VCAd ad = new AdColonyV4VCAd( m_strAdColonyZoneIDs[iZone] ).withListener( m_AdColonyAdListener ).withConfirmationDialog().withResultsDialog();
		    
	        	if( ad.isReady() )
	        	{
	        		ad.show();	        		
	        		iStatus = AD_STATE_PLAYING;
	        	}
	        }
		}));	
	}
	
	/**
	 * Like the zone overload, but each dialog is added only when its flag is true.
	 */
	public static void PlayAdColonyVideo(final int iZone, final boolean bPrePopup, final boolean bPostPopUp)
	{
		m_Act.runOnUiThread(new Thread(new Runnable()
	    {
	        public void run() 
	        {   	  
	        	AdColonyV4VCAd ad = new AdColonyV4VCAd( m_strAdColonyZoneIDs[iZone] ).withListener( m_AdColonyAdListener );
	        	if( bPrePopup )
	        		ad.withConfirmationDialog();
	        	if( bPostPopUp )
	        		ad.withResultsDialog();
		    
	        	if( ad.isReady() )
	        	{
	        		ad.show();	        		
	        		iStatus = AD_STATE_PLAYING;
	        	}
	        }
		}));	
	}
	
	/**
	 * With bOfferScreen false, the noOfferScreen property skips the offer screen. Nothing happens
	 * when Unity Ads cannot show an ad.
	 */
	public static void ShowApplifierImpact(boolean bOfferScreen)
	{
		if( UnityAds.canShowAds() )
	    {
			if( bOfferScreen )
				UnityAds.show();
			else
			{
				HashMap<String, Object> properties = new HashMap<String, Object>();
			    properties.put("noOfferScreen", true);
				UnityAds.show( properties );
			}
	    }
	}
	
	/**
	 * Does nothing until InitialiseAppLovin has created the interstitial.
	 */
	public static void DisplayAppLovinVideo()
	{
		if( mAppLovinVideo != null )		
			mAppLovinVideo.show( m_Act, m_AppLovinRewardListener, m_AppLovinPlaybackListener );
	}
	
	
	/**
	 * Returns at the first zone that reports available views.
	 */
	public static boolean IsAdColonyAvailable()
	{
		if( m_bAdColonyInitialised )
		{
			for( int iZone = 0; iZone < m_strAdColonyZoneIDs.length; ++iZone )
			{
				boolean bAvailable = IsAdColonyAvailable(iZone);
			
				if( bAvailable )
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * Builds a throwaway ad object only to ask how many views the zone has left.
	 */
	public static boolean IsAdColonyAvailable(int iZone)
	{
		boolean bAvailable = false;
			
		if( m_bAdColonyInitialised )
		{
			AdColonyV4VCAd ad = new AdColonyV4VCAd( m_strAdColonyZoneIDs[iZone] ).withListener( m_AdColonyAdListener );
			if( ad.getAvailableViews() > 0 )			
				bAvailable = true;			
		}
		
		return bAvailable;
	}
	
	public static boolean IsApplifierImpactAvailable()
	{
		return m_bApplifierImpactInitialised && UnityAds.canShowAds();
	}
	
	public static boolean IsAppLovinVideoAvailable()
	{
		// Short-circuiting keeps mAppLovinVideo untouched unless the flag is set;
		// InitialiseAppLovin sets the flag and creates the interstitial together.
		return m_bAppLovinInitialised && mAppLovinVideo.isAdReadyToDisplay();
	}
	
	public static boolean AdOnScreen()
	{
		return iStatus == AD_STATE_PLAYING;
	}
	
	/**
	 * Read and clear: each reward is paid once, and a second call straight after returns 0.
	 */
	public static int GetRewardOwed()
	{
		int iReturn = m_iCurrentOwedVC;
		m_iCurrentOwedVC = 0;
		
		return iReturn;
	}
	
	public static void SetStatus( int iState )
	{
		iStatus = iState;
	}
	
	public static boolean IsAdColonyInitialised()
	{
		return m_bAdColonyInitialised;
	}
	
	public static boolean IsApplifierImpactInitialised()
	{
		return m_bApplifierImpactInitialised;
	}
	
	public static boolean IsFlurryAdsInitialised()
	{
		return m_bFlurryAdsInitialised;
	}
	
	public static boolean IsAppLovinInitialised()
	{
		return m_bAppLovinInitialised;
	}
	
	
	
	//***************************************
	///              Flurry Part
	//***************************************
	private String m_sCurrentFlurryAdSpace = "";
	public static FrameLayout m_flurryAdLayout = null;
	
	@Override
	public void onAdClicked(String adSpaceName)
	{
	}

	/**
	 * Asks MainActivity to fetch a new ad for the same space and clears the open-space name.
	 */
	@Override
	public void onAdClosed(String adSpaceName)
	{
		iStatus = AD_STATE_FINISHED;
		m_Act.FlurryFetchAd(adSpaceName);	
		m_sCurrentFlurryAdSpace = "";
	}

	@Override
	public void onAdOpened(String adSpaceName)
	{
		iStatus = AD_STATE_PLAYING;
		m_sCurrentFlurryAdSpace = adSpaceName;
	}

	@Override
	public void onApplicationExit(String adSpaceName)
	{
		iStatus = AD_STATE_IDLE;
	}

	@Override
	public void onRenderFailed(String adSpaceName)
	{
		iStatus = AD_STATE_IDLE;
	}

	/**
	 * Flurry credits a fixed miReward per completed video, whatever the ad.
	 */
	@Override
	public void onVideoCompleted( String adSpaceName )
	{
		iStatus = AD_STATE_FINISHED;
		m_iCurrentOwedVC += miReward;
	}

	@Override
	public boolean shouldDisplayAd( String adSpaceName, FlurryAdType type )
	{
		return true;
	}

	@Override
	public void spaceDidFailToReceiveAd( String adSpaceName )
	{
		iStatus = AD_STATE_IDLE;
		Log.d(LOG_TAG, "spaceDidFailToReceiveAd():" + adSpaceName);
	}

	@Override
	public void spaceDidReceiveAd( String adSpaceName )
	{
		Log.d(LOG_TAG, "spaceDidReceiveAd():" + adSpaceName);
	}
	
	@Override
	public void onRendered(String adSpaceName)
	{
	}
	
	/**
	 * Must run after OnCreate. findViewById finds the container only if the activity's content
	 * view includes adLayout.
	 */
	public static void SetFlurryAdsLayout()
	{
		// Disable the test ads
		FlurryAds.enableTestAds( false );

		// Set up Flurry Banner Ad		
		FlurryAds.initializeAds( m_Act.getApplicationContext() );
		
		// Link to our XML banner container
	    m_flurryAdLayout =(FrameLayout) m_Act.findViewById(R.id.adLayout);
	}
	
	public static FrameLayout getFlurryAdLayout()
	{
		return m_flurryAdLayout;
	}
	
	/**
	 * Name of the open Flurry ad space, or an empty string when none is open.
	 */
	public String getCurrentFlurryAdSpace()
	{
		return m_sCurrentFlurryAdSpace;
	}
	
	
	public static void setRewardAmount(int iReward)
	{
		miReward = iReward;
	}
}
