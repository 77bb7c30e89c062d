// Stand-in for the AdColony SDK's AdColonyV4VCAd: keeps its options; no views are available and show plays nothing.
package com.jirbo.adcolony;

import java.util.HashMap;
import java.util.Map;

public class AdColonyV4VCAd extends AdColonyAd
{
	public static AdColonyV4VCAd last;
	// Zone -> views left; a missing zone has none.
	public static final Map<String, Integer> availableViews = new HashMap<String, Integer>();

	public final String zone;
	public AdColonyAdListener listener;
	public boolean confirmationDialog;
	public boolean resultsDialog;
	public boolean shown;

	public AdColonyV4VCAd(String zone)
	{
		this.zone = zone;
		last = this;
	}

	public AdColonyV4VCAd withListener(AdColonyAdListener adListener)
	{
		listener = adListener;
		return this;
	}

	public AdColonyV4VCAd withConfirmationDialog()
	{
		confirmationDialog = true;
		return this;
	}

	public AdColonyV4VCAd withResultsDialog()
	{
		resultsDialog = true;
		return this;
	}

	public int getAvailableViews()
	{
		Integer views = availableViews.get(zone);
		return views == null ? 0 : views;
	}

	public boolean isReady()
	{
		return getAvailableViews() > 0;
	}

	public void show()
	{
		shown = true;
	}
}
