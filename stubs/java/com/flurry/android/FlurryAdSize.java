// Stand-in for the Flurry SDK's FlurryAdSize enum.
package com.flurry.android;

public enum FlurryAdSize
{
	FULLSCREEN
}
