// Stand-in for the Flurry SDK's FlurryAgent: keeps the session it is handed; reports nothing.
package com.flurry.android;

import android.content.Context;

public class FlurryAgent
{
	public static Context session;
	public static String apiKey;

	public static void onStartSession(Context context, String key)
	{
		session = context;
		apiKey = key;
	}

	public static void onEndSession(Context context)
	{
		session = null;
	}
}
