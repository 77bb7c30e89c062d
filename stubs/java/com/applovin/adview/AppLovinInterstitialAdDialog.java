// Stand-in for the AppLovin SDK's AppLovinInterstitialAdDialog: keeps its listener and the ad asked for; shows nothing.
package com.applovin.adview;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;

public class AppLovinInterstitialAdDialog
{
	public static AppLovinInterstitialAdDialog last;
	public AppLovinAdDisplayListener displayListener;
	public AppLovinAd shown;

	public AppLovinInterstitialAdDialog()
	{
		last = this;
	}

	public void setAdDisplayListener(AppLovinAdDisplayListener listener)
	{
		displayListener = listener;
	}

	public void showAndRender(AppLovinAd ad)
	{
		shown = ad;
	}
}
