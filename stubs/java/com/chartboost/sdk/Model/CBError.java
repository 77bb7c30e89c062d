// Stand-in for the Chartboost SDK's CBError: only the error enums the delegate receives.
package com.chartboost.sdk.Model;

public class CBError
{
	public enum CBImpressionError
	{
	}

	public enum CBClickError
	{
	}
}
