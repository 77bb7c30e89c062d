// Stand-in for the Chartboost SDK's Chartboost class: keeps what it is handed; shows no ad.
package com.chartboost.sdk;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class Chartboost
{
	public static Activity activity;
	public static String appId;
	public static String appSignature;
	public static ChartboostDelegate delegate;
	public static final List<String> cacheRequests = new ArrayList<String>();
	public static final List<String> showRequests = new ArrayList<String>();
	// True while an interstitial is on screen; a back press closes it.
	public static boolean impressionShowing;

	public static void startWithAppId(Activity act, String id, String signature)
	{
		activity = act;
		appId = id;
		appSignature = signature;
	}

	public static void setDelegate(ChartboostDelegate chartboostDelegate)
	{
		delegate = chartboostDelegate;
	}

	public static void onCreate(Activity act)
	{
		activity = act;
	}

	public static void onStart(Activity act)
	{
		activity = act;
	}

	public static void onResume(Activity act)
	{
		activity = act;
	}

	public static void onPause(Activity act)
	{
		activity = act;
	}

	public static void onStop(Activity act)
	{
		activity = act;
	}

	public static void onDestroy(Activity act)
	{
	}

	public static void cacheInterstitial(String location)
	{
		cacheRequests.add(location);
	}

	/**
	 * Only records the location; unlike the SDK, nothing shows and no delegate callback follows.
	 */
	public static void showInterstitial(String location)
	{
		showRequests.add(location);
	}

	public static boolean onBackPressed()
	{
		boolean wasShowing = impressionShowing;
		impressionShowing = false;
		return wasShowing;
	}
}
