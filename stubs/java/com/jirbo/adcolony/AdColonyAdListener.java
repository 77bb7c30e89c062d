// Stand-in for the AdColony SDK's AdColonyAdListener: the callbacks the project overrides.
package com.jirbo.adcolony;

public interface AdColonyAdListener
{
	void onAdColonyAdAttemptFinished(AdColonyAd ad);
	void onAdColonyAdStarted(AdColonyAd ad);
}
