/*
 * Runs the game's single activity: it hosts an OpenGL surface that a native library draws into,
 * and it forwards touches, keys, lifecycle events and expansion-file download status to that
 * library through JNI. The activity also wires up the ad, social, purchase and licensing helpers.
 * Static entry points such as BeginDownload, TerminateApp and FlurryFetchAd reach the live
 * instance through mThis, which onCreate sets and onResume refreshes, so they may only run after
 * onCreate. One-time setup happens in onStart and is guarded by the static started flag, which
 * onDestroy clears. When BootManager requests safe mode, onPause and onResume skip their game, ad
 * and native work, onStop only pauses native code, and onStart also launches SafeModeActivity.
 */
package com.lannotro.dlsa;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Messenger;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lannotro.util.APKExpansionSupport;
import com.lannotro.util.ZipResourceFile;
import com.lannotro.util.typeUtils;
import com.flurry.android.FlurryAdSize;
import com.flurry.android.FlurryAds;
import com.flurry.android.FlurryAgent;
import com.google.android.vending.expansion.downloader.DownloadProgressInfo;
import com.google.android.vending.expansion.downloader.DownloaderClientMarshaller;
import com.google.android.vending.expansion.downloader.DownloaderServiceMarshaller;
import com.google.android.vending.expansion.downloader.Helpers;
import com.google.android.vending.expansion.downloader.IDownloaderClient;
import com.google.android.vending.expansion.downloader.IDownloaderService;
import com.google.android.vending.expansion.downloader.IStub;
import com.google.android.vending.licensing.AESObfuscator;
import com.google.android.vending.licensing.LicenseChecker;
import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.google.android.vending.licensing.ServerManagedPolicy;
import com.mopub.mobileads.MoPubView;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class MainActivity extends Activity implements IDownloaderClient
{
    /**
     * Public key handed to the LicenseChecker built in onStart.
     */
    static final String BASE64_PUBLIC_KEY = "YOUR_BASE64_PUBLIC_KEY";
    private static final String LOG_TAG = "FTGMainActivity";

    /**
     * Ad space names addressed by index from FlurryFetchAd(int), FlurryDisplayAd and
     * IsFlurryAdAvailable; onStart prefetches every entry. An index outside 0..3 throws
     * ArrayIndexOutOfBoundsException.
     */
    public static String m_strFlurryAdSpaces[] = {"DLSAMainMenuAuto", "DLSAPauseMenuAuto", "DLSAShop", "DLSACoins",};
    
    /**
     * Version code of the main expansion file; expansionFilesDelivered also removes files for
     * every lower version code.
     */
    private static int iVersionCode = 47;
    /**
     * Expected expansion size in bytes, used both for the existence check and for the free-space
     * check.
     */
    private static int iExpansionSize = 82069468; 
    private static boolean bExpansionRequired = true;
    /**
     * Number of pointers currently down; it goes up on each down event and down on each up event.
     */
    private static int iLastTouchCount = 0;
    
    /**
     * Download service proxy assigned in onServiceConnected; ResumeDownload, AllowCellularDownload
     * and TurnOnWifi require it to be set.
     */
    private IDownloaderService mRemoteService;
    
    @Override
    public void onDownloadProgress(DownloadProgressInfo progress) {
    	// Whole percent, truncated: 41034734 of 82069468 bytes gives 50.
    	int downloadProgress = (int)((progress.mOverallProgress * 100) / progress.mOverallTotal);
    	JNI.setExpansionProgress(downloadProgress);
    }
    
    /**
     * Builds a PendingIntent that reopens this activity with the same action and categories as the
     * launch intent, then lets the downloader start its service only when files still need
     * fetching.
     */
    public void downloaderStart(){
        try {
            Intent launchIntent = MainActivity.this.getIntent();
            Intent intentToLaunchThisActivityFromNotification = new Intent(MainActivity.this, MainActivity.this.getClass());

            // CLEAR_TOP brings back an existing instance instead of stacking a new one when the
            // user taps the download notification.
            intentToLaunchThisActivityFromNotification.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intentToLaunchThisActivityFromNotification.setAction(launchIntent.getAction());

            if (launchIntent.getCategories() != null) {
                for (String category : launchIntent.getCategories()) {
                    intentToLaunchThisActivityFromNotification.addCategory(category);
                }
            }

            // FLAG_UPDATE_CURRENT reuses any existing PendingIntent with request code 0 and
            // replaces its extras.
            PendingIntent pendingIntent = PendingIntent.getActivity(MainActivity.this, 0, intentToLaunchThisActivityFromNotification, PendingIntent.FLAG_UPDATE_CURRENT);
            DownloaderClientMarshaller.startDownloadServiceIfRequired(MainActivity.this, pendingIntent, ExpansionDownloaderService.class);
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(LOG_TAG, "Cannot find own package! MAYDAY!");
            e.printStackTrace();
        }
    }
    
    public static void BeginDownload(){
    	mThis.downloaderStart();
    }
    
    public static void ResumeDownload(){
    	mThis.mRemoteService.requestContinueDownload();
    }
    
    /**
     * The cellular flag is set before continuing, so a download paused for lack of Wi-Fi resumes
     * over mobile data.
     */
    public static void AllowCellularDownload(){
    	mThis.mRemoteService.setDownloadFlags(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR );
    	mThis.mRemoteService.requestContinueDownload();
    }
    
    /**
     * Turns Wi-Fi on through WifiManager and then asks the service to continue without waiting for
     * a connection.
     */
    public static void TurnOnWifi(){
    	WifiManager wifiManager = (WifiManager) mThis.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    	wifiManager.setWifiEnabled(true);
    	mThis.mRemoteService.requestContinueDownload();
    }
    
    static final byte[] SALT = new byte[] {
        0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,
        0, 0, 0, 0, 0, 0, 0, 0, 0
    };
    
    static GooglePlusManager mGooglePlus;
    static GooglePlayServicesManager mGooglePlay;
    static AssetManager assetManager;

    private IStub mDownloaderClientStub;
    GLSurfaceView mView;
	FrameLayout mParent;
	AdSupport mAdSupport;
	
    private LicenseCheckerCallback mLicenseCheckerCallback;
    private LicenseChecker mChecker;

    /**
     * Static, so it outlives a recreated activity within the same process; it keeps onStart's
     * setup block to one run until onDestroy resets it.
     */
    static boolean started = false;
    static MainActivity mThis;
    /**
     * Set in onCreate from BootManager before any other component is initialised.
     */
    static boolean mbEnterSafeMode = false;
    
    /**
     * Loads the native library once per class load; a failure is only printed, and later JNI calls
     * would then throw UnsatisfiedLinkError.
     */
    static 
    {
    	try
    	{
    		System.loadLibrary("DLS2");
    	}
    	catch(UnsatisfiedLinkError usle) 
    	{
    		System.err.println("NmgNativeActivity encountered IllegalArgumentException exception. \n" + usle);
    	}
    }
    
    /**
     * Compares free external space with the expansion size, both in KB. Example: 82069468/1024 is
     * 80145 in integer division, so the method returns true only when more than 80145 KB is free.
     */
    public static boolean CheckSpaceForDownload(){
    	StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
        // The long casts keep blocks times block size from overflowing int on volumes larger than
        // 2 GB.
        long lAvailableSpace = ((long)statFs.getAvailableBlocks() * (long)statFs.getBlockSize())/1024;
        Log.d("MEM", "Free Memory: " + lAvailableSpace);
        if (lAvailableSpace > iExpansionSize/1024) {
        	return true;
        }
        return false;
    }
    
    @Override
    public void onDownloadStateChanged(int newState) {
        // Translates downloader states into negative progress codes for native code: -1 for
        // network or URL failure, -2 for unlicensed, -3 for storage unavailable and -4 for
        // cellular permission needed. Completion instead reports the expansion path, and every
        // other state is ignored.
        switch (newState) {
        case IDownloaderClient.STATE_PAUSED_NETWORK_UNAVAILABLE:
        case IDownloaderClient.STATE_FAILED_FETCHING_URL:
        	JNI.setExpansionProgress(-1);
            break;
            
        case IDownloaderClient.STATE_FAILED_UNLICENSED:
        	JNI.setExpansionProgress(-2);
            break;
            
        case IDownloaderClient.STATE_PAUSED_SDCARD_UNAVAILABLE:
        	JNI.setExpansionProgress(-3);
            break;
            
        case IDownloaderClient.STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION:
        case IDownloaderClient.STATE_PAUSED_NEED_CELLULAR_PERMISSION:
        	JNI.setExpansionProgress(-4);
        	break;
            
        case IDownloaderClient.STATE_COMPLETED:
        	try {
        		// Opens the main expansion zip for iVersionCode and passes on the zip name
        		// recorded on its first entry.
        		ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(getApplicationContext(), iVersionCode, 1);
        		if (expansionFile != null){
        			JNI.setExpansionPath(expansionFile.getAllEntries()[0].mZipFileName);
        		}
        	} catch(IOException ioe) {
        		JNI.setExpansionProgress(-1);
        	}
            break;

        default:
            break;
        }
    }

    @Override
    public void onServiceConnected(Messenger m) {
        mRemoteService = DownloaderServiceMarshaller.CreateProxy(m);
        // Registers this activity's stub messenger so the service sends progress and state
        // callbacks back here.
        mRemoteService.onClientUpdated(mDownloaderClientStub.getMessenger());
    }
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
    	// The IAP helper gets the first look; only when data is null or IAP declines the result do
    	// the base class and the social managers receive it.
    	if (data == null || !IAP.HandleActivityResult(requestCode, resultCode, data)){
			super.onActivityResult(requestCode, resultCode, data);
			FacebookManager.OnActivityResult(requestCode, resultCode, data);
			mGooglePlus.OnActivityResult(requestCode, resultCode, data);
			mGooglePlay.OnActivityResult(requestCode, resultCode, data);
		}
    }
    
	@Override
	 public void onSaveInstanceState(Bundle outState) {
	   super.onSaveInstanceState(outState);
	   FacebookManager.onSaveInstanceState(outState);
	}
	
	/**
	 * Turns MotionEvents into JNI.AddTouch calls that carry coordinates and an action code,
	 * reporting secondary pointers as plain DOWN or UP.
	 */
	public boolean onTouchEvent(MotionEvent event){

		float touched_x = event.getX();
		float touched_y = event.getY();
		
		final int action = event.getAction();
		
		// The mask strips the pointer index bits. Example: action 0x0105 masks to 5, which is
		// ACTION_POINTER_DOWN.
		final int actionCode = action & MotionEvent.ACTION_MASK;
		switch (actionCode)
		{
			case MotionEvent.ACTION_DOWN:
			{
				++iLastTouchCount;
				
				JNI.AddTouch(touched_x, touched_y, action);
				break;
			}
			
			case MotionEvent.ACTION_UP:
			{
				--iLastTouchCount;
				JNI.AddTouch(touched_x, touched_y, action);
				break;
			}
			
			case MotionEvent.ACTION_POINTER_DOWN:
			{
				// The shift yields the pointer index: 0x0105 >> 8 gives 1, the second pointer.
				final int pointerIndex = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				touched_x = event.getX(pointerIndex);
				touched_y = event.getY(pointerIndex);
				JNI.AddTouch(touched_x, touched_y, MotionEvent.ACTION_DOWN);
				
				++iLastTouchCount;
				break;
			}
			
			case MotionEvent.ACTION_POINTER_UP:
			{
				final int pointerIndex = action >> MotionEvent.ACTION_POINTER_ID_SHIFT;
				touched_x = event.getX(pointerIndex);
				touched_y = event.getY(pointerIndex);
				JNI.AddTouch(touched_x, touched_y, MotionEvent.ACTION_UP);
				
				--iLastTouchCount;
				break;
			}
			
			// Returning false reports the event as not consumed.
			case MotionEvent.ACTION_OUTSIDE:
				return false;
			
			// Cancel is consumed but not forwarded, and iLastTouchCount is left unchanged.
			case MotionEvent.ACTION_CANCEL:
				return true;
				
			case MotionEvent.ACTION_MOVE:
			{
				// Every active pointer is reported on each move, using the loop index as the
				// pointer index.
				final int pointerCount = event.getPointerCount();
				
				for (int i = 0; i < pointerCount; i++)
				{
					final int pointerId = i;
					if (pointerId >= 0)
					{
						touched_x = event.getX(pointerId);
						touched_y = event.getY(pointerId);
					
						JNI.AddTouch(touched_x, touched_y, MotionEvent.ACTION_MOVE);
					}
				}
				break;
			}

			// Any other action, such as a hover event, is left unconsumed.
			default:
				return false;
		}
		
		return true;
	}
	
	 public void onBackPressed()
	 {
		 // ChartboostManager gets the first chance to consume Back; the native side sees it only
		 // if Chartboost declines.
		 if (!ChartboostManager.onBackPressed())
		 {
			 JNI.backButtonPressed();
		 }
	 }
	 
	 @Override public boolean onKeyDown(int keycode, KeyEvent e)
	 {
		 switch(keycode) 
		 {
		 	// Menu is swallowed so the base class never handles it.
		 	case KeyEvent.KEYCODE_MENU:
		 		return true;
		 }
	 
	 	return super.onKeyDown(keycode, e);
	 }
    
	 
	 /**
	  * Deletes expansion files for version codes 0..iVersionCode-1, then reports whether the main
	  * expansion file for iVersionCode exists at exactly iExpansionSize bytes; a mismatched file
	  * is not deleted.
	  */
	 boolean expansionFilesDelivered() {
		    for (int i = 0; i < iVersionCode; i++) {
		        APKExpansionSupport.removeOldExpansionFile(getApplicationContext(), i, i);
		    }
		    
		    String fileName = Helpers.getExpansionAPKFileName(this, true, iVersionCode);
		    if (Helpers.doesFileExist(this, fileName, iExpansionSize, false))
		        return true;
		    return false;
		}
	 
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Diagonal in inches from pixel size and density. Example: 1280x720 at 320 dpi gives 4.0
        // and 2.25 inches, so sqrt(16 + 5.0625) is about 4.59.
        float fInchesWidth = dm.widthPixels/dm.xdpi;
        float fInchesHeight = dm.heightPixels/dm.ydpi;
        float ffInches = (fInchesWidth)*(fInchesWidth) + (fInchesHeight)*(fInchesHeight);
        float fInches = (float)Math.sqrt(ffInches);
        JNI.SetScreenSize(fInches);

        //set context so we can start boot manager...
        BootManager.SetContext(this.getApplicationContext());
        
        if (BootManager.ShouldEnterSafeMode())
        	mbEnterSafeMode = true;
        
        JNI.setExpansionRequired(bExpansionRequired);
        
        typeUtils.LOG_TAG = "Util";
        // The stub is created here, connected in onResume and disconnected in onStop or
        // TerminateApp.
        mDownloaderClientStub = DownloaderClientMarshaller.CreateStub(this, ExpansionDownloaderService.class);
        expansionFilesDelivered();
        
        // The static entry points rely on this from here on.
        mThis = this;

        
        mAdSupport = new AdSupport();
		mAdSupport.OnCreate(this);
		
		KCStorage.SetActivity(this);
		
		AppLovinManager.Initialise(this);
		FacebookManager.Init(this);
		
		mGooglePlus = new GooglePlusManager();
        mGooglePlus.Init(this);
        
        mGooglePlay = new GooglePlayServicesManager();
        mGooglePlay.Init(this, getApplicationContext());
        
        
        ForceChartboostOnCreate();
    }
    
    public static void ForceChartboostOnCreate()
    {
    	// The manager must be created and started before an interstitial can be cached.
    	ChartboostManager.OnCreate(mThis, "YOUR_CHARTBOOST_APP_ID", "YOUR_CHARTBOOST_APP_SIGNATURE");
        ChartboostManager.onStart();
        ChartboostManager.CacheInterstitial();
    }
    
    @Override
	protected void onPause() {
		super.onPause();

		// In safe mode this skips pausing the GL view, native code and ad SDKs.
		if (!mbEnterSafeMode)
		{
			mView.onPause();
			JNI.appPaused();
			mAdSupport.OnPause();
			ChartboostManager.onPause();
		}
	}
    public void onWindowFocusChanged(boolean hasFocus)
    {
    	if (hasFocus && mView != null)
    	{
    		if (mView.getVisibility() == View.GONE) 
    		{ 
    		} 
    	}
    	super.onWindowFocusChanged(hasFocus);
    }
    
    public void onConfigurationChanged(Configuration newConfig) 
    {
      super.onConfigurationChanged(newConfig);
      
      // Ignore orientation change
    }
    
    @Override
	public void onResume() {
    	// Connects before super.onResume so download callbacks resume together with the activity.
    	if (mDownloaderClientStub != null) {
            mDownloaderClientStub.connect(this);
        }
    	super.onResume();

    	if (!mbEnterSafeMode)
    	{
    		mView.onResume();
    		mAdSupport.OnResume(this);

    		// Points the static entry points at the resumed instance.
    		mThis = this;
        
    		ChartboostManager.onResume();
    		MoPubManager.UnloadAd();
        
    		JNI.appResumed();
    	}
        
    }

    public void onStop()
	{
    	// Disconnects so the download service stops sending callbacks to a stopped activity.
    	if (mDownloaderClientStub != null) {
            mDownloaderClientStub.disconnect(this);
        }
    	super.onStop();
    	
		if (!mbEnterSafeMode)
		{
			PushNotifications.SendAllTimedNotifications();
			
			//flurry ads need releasing
			String sCurrentAdSpace = mAdSupport.getCurrentFlurryAdSpace();
			// An empty name means no Flurry ad is showing, so there is nothing to remove.
			if(sCurrentAdSpace.length() > 0){
				FlurryRemoveAd(sCurrentAdSpace);
			}
			mAdSupport.OnStop();
			ChartboostManager.onStop();
			FlurryAgent.onEndSession(this);
		}
		else
		{
			JNI.appPaused();
		}
	}
    
    public void onRestart() 
    {
      super.onRestart();
    }
    
    @Override
	public void onDestroy() 
	{
	    // Native code is told first; clearing started makes the next instance's onStart redo the
	    // full setup.
	    JNI.appDestroyed();
	    ChartboostManager.onDestroy();  
	    MoPubManager.Destroy();
	    started = false;
	    
	    super.onDestroy();
	}
    
    public void onStart()
    {
    	super.onStart();

		// The asset manager and files directory are re-sent to native code on every start, not
		// just the first.
		assetManager = getAssets();
		JNI.getAssetManager(assetManager);

	    Application appInst = getApplication();
	    File extFilesDir = appInst.getExternalFilesDir(null);
	    //The getExternalFilesDir method returns null if the external storage is not mounted
	    if(extFilesDir == null)
	    {
	    	// Falls back to internal storage so native code always gets a usable path.
	    	extFilesDir = appInst.getFilesDir();
	    }
	    JNI.setExternalFilesDir(extFilesDir.getAbsolutePath());
	    
	    // Give DeviceManager the context
	    DeviceManager.SetActivity(this);
	    
	    if (mbEnterSafeMode)
	    {
	    	// Starts SafeModeActivity, but the rest of onStart still runs.
	    	Intent entersafemode = new Intent(this, SafeModeActivity.class);
	    	startActivity(entersafemode);
	    }
	    
	    FlurryAgent.onStartSession(this, "YOUR_FLURRY_API_KEY");
	    
		if(!started)
		{
			setContentView(R.layout.main);
			started = true;
			
			mView = (GLSurfaceView)findViewById(R.id.glsurfaceview);

        	mView.setEGLContextClientVersion(2);
	        mView.setEGLConfigChooser(true);
	        mView.setRenderer(new GLRender());

	        JNI.getJNIEnv(getApplicationContext());
	        JNI.setDeviceModel(Build.MODEL);
		      
		    try {
        		// Same lookup as the completion handler; here an IOException is ignored and no
        		// path is set.
        		ZipResourceFile expansionFile = APKExpansionSupport.getAPKExpansionZipFile(getApplicationContext(), iVersionCode, 1);
        		if (expansionFile != null){
        			JNI.setExpansionPath(expansionFile.getAllEntries()[0].mZipFileName);
        		}
        	} catch(IOException ioe) {
        		
        	}

	        IAP.SetActivity(this);
	        URLManager.SetActivity(this);
	     
	        AdSupport.SetFlurryAdsLayout();
			AdSupport.InitialiseAppLovin();
			
			// Prefetches every ad space so the first display does not wait for a download.
			for(int iFlurryAd = 0; iFlurryAd < m_strFlurryAdSpaces.length; ++iFlurryAd){
				FlurryFetchAd(iFlurryAd);
			}
			
			MoPubManager.Setup((MoPubView)findViewById(R.id.adView), this);
			
			String deviceId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
			
			mLicenseCheckerCallback = new MyLicenseCheckerCallback();
			
			mChecker = new LicenseChecker(
				    this, new ServerManagedPolicy(this,
				        new AESObfuscator(SALT, getPackageName(), deviceId)),BASE64_PUBLIC_KEY);
			
			// Asynchronous; the result arrives later on MyLicenseCheckerCallback.
			mChecker.checkAccess(mLicenseCheckerCallback);

			FileManager.Initialise(this);

			ClipboardMngr.onStart(getApplicationContext());
			PushNotifications.Initialise(this);
			SharedPreferences prefs = this.getPreferences(MODE_PRIVATE);
			
			// A missing preference counts as a first launch.
			boolean bFirstLaunch = prefs.getBoolean(getString(R.string.first_launch), true);
			if (bFirstLaunch)
			{
				PushNotifications.Setup();	
			}

		}
    }

    /**
     * All three outcomes return early while the activity is finishing and otherwise take no
     * action.
     */
    private class MyLicenseCheckerCallback implements LicenseCheckerCallback
	{
		public void allow(int policyReason) {
			            if (isFinishing()) {
			                // Don't update UI if Activity is finishing.
			                return;
			            }
			        }
			     
			        public void dontAllow(int policyReason) {
			            if (isFinishing()) {
			                // Don't update UI if Activity is finishing.
			                return;
			            }
			        }
			         
			        public void applicationError(int errorCode) {
			            if (isFinishing()) {
			                // Don't update UI if Activity is finishing.
			                return;
			            }
			        }
	}
	
	/**
	 * Disconnects the download stub, then kills this process at once, so onStop and onDestroy do
	 * not run.
	 */
	public static void TerminateApp()
	{
		if (mThis.mDownloaderClientStub != null) {
	        mThis.mDownloaderClientStub.disconnect(mThis);
	    }
	    // terminating
	    int nPid = android.os.Process.myPid();
	    android.os.Process.killProcess(nPid);
	}
	
	/**
	 * Starts the browser only when at least one activity resolves the URL, otherwise does nothing,
	 * so no ActivityNotFoundException is raised.
	 */
	public void OpenWebpage(String strUrl, boolean bChooser)
	{
		Intent i = new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(strUrl));
		PackageManager packageManager = getPackageManager();
		List<ResolveInfo> list = packageManager.queryIntentActivities(i, 0);
		if(list.size() > 0)
		{
			if(bChooser)
			{
				// A null title gives the platform's default chooser.
				Intent j = Intent.createChooser(i, null);
				startActivity(j);
			}
			else
			{
				startActivity(i);
			}
		}
	}
	
	public static String GetPackageName()
	{
		return mThis.getPackageName();
	}
	
	/**
	 * Index-based variant for the static callers; the String overload below takes any ad space
	 * name.
	 */
	public static void FlurryFetchAd(int iAdSpace)
	{
		FlurryAds.fetchAd(mThis, m_strFlurryAdSpaces[iAdSpace], AdSupport.getFlurryAdLayout(), FlurryAdSize.FULLSCREEN);
	}
	
	public void FlurryFetchAd(String sAdSpace)
	{
		FlurryAds.fetchAd(this, sAdSpace, AdSupport.getFlurryAdLayout(), FlurryAdSize.FULLSCREEN);
	}

	public static void FlurryDisplayAd(int iAdSpace)
	{
		Log.d(LOG_TAG, "Display Flury Ad");
		FlurryAds.displayAd(mThis, m_strFlurryAdSpaces[iAdSpace], AdSupport.getFlurryAdLayout());
	}
	
	public void FlurryRemoveAd(String sAdSpace)
	{
		FlurryAds.removeAd(mThis, sAdSpace, AdSupport.getFlurryAdLayout());
	}
	
	/**
	 * Returns false whenever Flurry ads are not initialised; when a space is not ready it triggers
	 * a fetch so a later call can return true.
	 */
	public static boolean IsFlurryAdAvailable(int iAdSpace)
	{
		boolean bAvailable = false;
		if(AdSupport.IsFlurryAdsInitialised()){
			bAvailable = FlurryAds.isAdReady(m_strFlurryAdSpaces[iAdSpace]);

			if(!bAvailable){
				FlurryFetchAd(iAdSpace);
			}
		}
		return bAvailable;
	}
}
