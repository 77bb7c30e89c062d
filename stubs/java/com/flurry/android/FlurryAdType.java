// Stand-in for the Flurry SDK's FlurryAdType enum (no constants are used).
package com.flurry.android;

public enum FlurryAdType
{
}
