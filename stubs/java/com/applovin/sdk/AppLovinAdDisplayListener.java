// Stand-in for the AppLovin SDK's AppLovinAdDisplayListener: the callbacks the project overrides.
package com.applovin.sdk;

public interface AppLovinAdDisplayListener
{
	void adDisplayed(AppLovinAd ad);
	void adHidden(AppLovinAd ad);
}
