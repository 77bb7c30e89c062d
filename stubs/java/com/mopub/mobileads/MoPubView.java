// Stand-in for the MoPub SDK's MoPubView: an empty view that keeps its ad unit id; loads no ad.
package com.mopub.mobileads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MoPubView extends View
{
	public String adUnitId;
	public boolean destroyed;

	public MoPubView(Context context)
	{
		super(context);
	}

	public MoPubView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void setAdUnitId(String id)
	{
		adUnitId = id;
	}

	public void destroy()
	{
		destroyed = true;
	}
}
