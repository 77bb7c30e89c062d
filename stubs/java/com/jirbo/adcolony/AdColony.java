// Stand-in for the AdColony SDK's AdColony class: keeps its configuration and listeners; plays nothing.
package com.jirbo.adcolony;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class AdColony
{
	public static Activity activity;
	public static String appId;
	public static String[] zones;
	public static final List<AdColonyV4VCListener> v4vcListeners = new ArrayList<AdColonyV4VCListener>();
	public static boolean paused;

	/**
	 * clientOptions is ignored in this stub, unlike AdColony, which applies it.
	 */
	public static void configure(Activity act, String clientOptions, String id, String... zoneIds)
	{
		activity = act;
		appId = id;
		zones = zoneIds;
	}

	public static void addV4VCListener(AdColonyV4VCListener listener)
	{
		v4vcListeners.add(listener);
	}

	public static void pause()
	{
		paused = true;
	}

	public static void resume(Activity act)
	{
		paused = false;
		activity = act;
	}
}
