// Stand-in for the Chartboost SDK's ChartboostDelegate: the callbacks the project overrides.
package com.chartboost.sdk;

import com.chartboost.sdk.Model.CBError;

public interface ChartboostDelegate
{
	boolean shouldDisplayInterstitial(String location);
	boolean shouldRequestInterstitial(String location);
	void didCacheInterstitial(String location);
	void didFailToLoadInterstitial(String location, CBError.CBImpressionError error);
	void didDismissInterstitial(String location);
	void didCloseInterstitial(String location);
	void didClickInterstitial(String location);
	void didDisplayInterstitial(String location);
	void didFailToRecordClick(String uri, CBError.CBClickError error);
}
