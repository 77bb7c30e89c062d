// Stand-in for the AdColony SDK's AdColonyV4VCReward: a reward a test hands to the listener.
package com.jirbo.adcolony;

public class AdColonyV4VCReward
{
	private final int amount;

	public AdColonyV4VCReward(int amount)
	{
		this.amount = amount;
	}

	public int amount()
	{
		return amount;
	}
}
