// Stand-in for the Unity Ads SDK's IUnityAdsListener: the callbacks the project overrides.
package com.unity3d.ads.android;

public interface IUnityAdsListener
{
	void onShow();
	void onHide();
	void onVideoStarted();
	void onVideoCompleted(String itemKey, boolean skipped);
	void onFetchCompleted();
	void onFetchFailed();
}
