// Stand-in for the Unity Ads SDK's UnityAds class: keeps its settings; no ad can be shown.
package com.unity3d.ads.android;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class UnityAds
{
	public static boolean debugMode;
	public static boolean testMode;
	public static Activity activity;
	public static String gameId;
	public static IUnityAdsListener listener;
	public static boolean canShow;
	// Options of the latest show that went ahead.
	public static Map<String, Object> shown;

	public static void setDebugMode(boolean debug)
	{
		debugMode = debug;
	}

	public static void setTestMode(boolean test)
	{
		testMode = test;
	}

	public static void init(Activity act, String id, IUnityAdsListener adsListener)
	{
		activity = act;
		gameId = id;
		listener = adsListener;
	}

	public static void changeActivity(Activity act)
	{
		activity = act;
	}

	public static boolean canShowAds()
	{
		return canShow;
	}

	public static boolean show()
	{
		return show(new HashMap<String, Object>());
	}

	public static boolean show(HashMap<String, Object> options)
	{
		if (canShow)
			shown = options;
		return canShow;
	}
}
