// Stand-in for the AdColony SDK's AdColonyV4VCListener: the callback the project overrides.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener
{
	void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
