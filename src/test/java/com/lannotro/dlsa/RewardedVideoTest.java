/*
 * Drives AdSupport's static rewarded-video functions for AdColony, Unity Ads, AppLovin and Flurry
 * against the stub SDKs, whose public static fields the tests set to play availability and
 * callbacks. Each test launches MainActivity first and destroys it afterwards. Rewards pile up in
 * one owed total that GetRewardOwed hands out and clears.
 */
package com.lannotro.dlsa;

import static com.lannotro.dlsa.AdSupport.*;
import static org.junit.Assert.*;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.flurry.android.FlurryAds;
import com.jirbo.adcolony.*;
import com.unity3d.ads.android.UnityAds;
import java.util.Collections;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class RewardedVideoTest
{
	ActivityController<MainActivity> c;

	@Before
	public void start()
	{
		c = Launcher.launch();
		// GetRewardOwed returns the total and zeroes it (15 then 0 below), so this drops anything
		// earlier tests left owed.
		GetRewardOwed();
	}

	@After
	public void end()
	{
		c.pause().stop().destroy();
	}

	@Test
	public void adColony()
	{
		PlayAdColonyVideo();
		// With no views available in the zone, nothing is shown and AdColony counts as
		// unavailable.
		assertFalse(AdColonyV4VCAd.last.shown || AdOnScreen() || IsAdColonyAvailable());
		AdColonyV4VCAd.availableViews.put(m_strAdColonyZoneIDs[0], 1);
		PlayAdColonyVideo();
		assertTrue(AdColonyV4VCAd.last.shown && AdOnScreen() && IsAdColonyAvailable());
		AdColony.v4vcListeners.get(0).onAdColonyV4VCReward(new AdColonyV4VCReward(15));
		assertEquals(15, GetRewardOwed());
		assertEquals(0, GetRewardOwed());
		// A reward of 0 after the ad started is expected to take the ad off screen and add nothing
		// owed.
		AdColonyV4VCAd.last.listener.onAdColonyAdStarted(null);
		AdColony.v4vcListeners.get(0).onAdColonyV4VCReward(new AdColonyV4VCReward(0));
		assertFalse(AdOnScreen());
		assertEquals(0, GetRewardOwed());
		ShutdownAdColony();
		assertFalse(IsAdColonyAvailable());
		// The stub state is static, so AdColony is set up again and the views cleared for the next
		// test.
		InitialiseAdColony();
		AdColonyV4VCAd.availableViews.clear();
	}

	@Test
	public void unityAds()
	{
		UnityAds.shown = null;
		ShowApplifierImpact(false);
		assertNull(UnityAds.shown);
		UnityAds.canShow = true;
		ShowApplifierImpact(false);
		assertEquals(true, UnityAds.shown.get("noOfferScreen"));
		ShutdownApplifierImpact();
		assertFalse(IsApplifierImpactAvailable());
		InitialiseApplifierImpact();
		assertTrue(IsApplifierImpactAvailable());
		UnityAds.canShow = false;
		// Two completions of 25 give only 25 owed, so one of the two flag values earns nothing.
		UnityAds.listener.onVideoCompleted("25", false);
		UnityAds.listener.onVideoCompleted("25", true);
		assertEquals(25, GetRewardOwed());
	}

	@Test
	public void appLovinAndFlurry()
	{
		AppLovinIncentivizedInterstitial v = AppLovinIncentivizedInterstitial.last;
		v.rewardListener = null;
		DisplayAppLovinVideo();
		// The amount 12.7 is expected to be owed as 12; the Flurry completion below adds 30,
		// giving 42.
		v.rewardListener.userRewardVerified(new AppLovinAd(), Collections.singletonMap("amount", "12.7"));
		int n = v.preloads;
		// Declining the ad is expected to preload another one.
		v.rewardListener.userDeclinedToViewAd(null);
		assertEquals(n + 1, v.preloads);
		FlurryAds.listener.onVideoCompleted("DLSAShop");
		assertEquals(12 + 30, GetRewardOwed());
		v.ready = true;
		assertTrue(IsAppLovinVideoAvailable());
		ShutdownAppLovin();
		assertFalse(IsAppLovinVideoAvailable());
		InitialiseAppLovin();
	}
}
