// Stand-in for the Flurry SDK's FlurryAds: keeps listener, fetches and displays asked for; no ad arrives.
package com.flurry.android;

import android.content.Context;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class FlurryAds
{
	public static FlurryAdListener listener;
	public static boolean testAds;
	public static Context context;
	// Ad space -> container of the latest fetch request.
	public static final Map<String, ViewGroup> fetched = new HashMap<String, ViewGroup>();
	// Spaces whose ad arrived; stays empty unless a test fills it.
	public static final Set<String> ready = new HashSet<String>();
	public static final Set<String> displayed = new HashSet<String>();

	public static void setAdListener(FlurryAdListener adListener)
	{
		listener = adListener;
	}

	public static void enableTestAds(boolean enable)
	{
		testAds = enable;
	}

	public static void initializeAds(Context ctx)
	{
		context = ctx;
	}

	public static void fetchAd(Context ctx, String space, ViewGroup container, FlurryAdSize size)
	{
		fetched.put(space, container);
	}

	public static boolean isAdReady(String space)
	{
		return ready.contains(space);
	}

	public static void displayAd(Context ctx, String space, ViewGroup container)
	{
		if (ready.contains(space))
			displayed.add(space);
	}

	public static void removeAd(Context ctx, String space, ViewGroup container)
	{
		displayed.remove(space);
	}
}
