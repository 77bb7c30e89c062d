// Stand-in for the Flurry SDK's FlurryAdListener: the callbacks the project overrides.
package com.flurry.android;

public interface FlurryAdListener
{
	void onAdClicked(String adSpaceName);
	void onAdClosed(String adSpaceName);
	void onAdOpened(String adSpaceName);
	void onApplicationExit(String adSpaceName);
	void onRenderFailed(String adSpaceName);
	void onVideoCompleted(String adSpaceName);
	boolean shouldDisplayAd(String adSpaceName, FlurryAdType type);
	void spaceDidFailToReceiveAd(String adSpaceName);
	void spaceDidReceiveAd(String adSpaceName);
	void onRendered(String adSpaceName);
}
