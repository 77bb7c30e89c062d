// Stand-in for the AppLovin SDK's AppLovinSdk: keeps the context; one shared instance.
package com.applovin.sdk;

import android.content.Context;

public class AppLovinSdk
{
	public static Context context;
	private static final AppLovinSdk instance = new AppLovinSdk();
	private final AppLovinAdService adService = new AppLovinAdService();

	public static void initializeSdk(Context ctx)
	{
		context = ctx;
	}

	public static AppLovinSdk getInstance(Context ctx)
	{
		return instance;
	}

	public AppLovinAdService getAdService()
	{
		return adService;
	}
}
