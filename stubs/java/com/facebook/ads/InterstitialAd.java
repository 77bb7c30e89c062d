// Stand-in for the Facebook Audience Network SDK's InterstitialAd: counts loads and shows; no ad loads.
package com.facebook.ads;

import android.content.Context;

public class InterstitialAd implements Ad
{
	public static InterstitialAd last;
	public final String placementId;
	public InterstitialAdListener listener;
	public int loadRequests;
	public int showRequests;
	public boolean destroyed;

	public InterstitialAd(Context context, String placementId)
	{
		this.placementId = placementId;
		last = this;
	}

	public void setAdListener(InterstitialAdListener adListener)
	{
		listener = adListener;
	}

	public void loadAd()
	{
		loadRequests++;
	}

	public void show()
	{
		showRequests++;
	}

	public void destroy()
	{
		destroyed = true;
	}
}
