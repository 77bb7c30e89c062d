// Stand-in for the AppLovin SDK's AppLovinAdService: keeps load requests; no ad arrives.
package com.applovin.sdk;

public class AppLovinAdService
{
	public AppLovinAdLoadListener loadListener;
	public int loadRequests;

	public void loadNextAd(AppLovinAdSize size, AppLovinAdLoadListener listener)
	{
		loadListener = listener;
		loadRequests++;
	}
}
