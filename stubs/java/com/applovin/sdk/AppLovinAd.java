// Stand-in for the AppLovin SDK's AppLovinAd: an empty ad object.
package com.applovin.sdk;

public class AppLovinAd
{
}
