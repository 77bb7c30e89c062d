/*
 * Tests three interstitial managers (Chartboost, AppLovin and Audience Network) by firing their
 * SDK callbacks by hand. It checks availability, display state and reloading after an ad closes.
 */
package com.lannotro.dlsa;

import static org.junit.Assert.*;

import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.*;
import com.chartboost.sdk.Chartboost;
import com.facebook.ads.InterstitialAd;
import java.util.Arrays;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class InterstitialsTest
{
	ActivityController<MainActivity> c;
	AppLovinAdService s = AppLovinSdk.getInstance(null).getAdService();

	@Before
	public void start()
	{
		// Nulled before launch, so any listener the test later calls is the one this launch
		// registered.
		s.loadListener = null;
		c = Launcher.launch();
		// Cleared after launch, so requests made while launching are not counted.
		Chartboost.cacheRequests.clear();
		Chartboost.showRequests.clear();
	}

	@After
	public void end()
	{
		c.pause().stop().destroy();
	}

	@Test
	public void chartboost()
	{
		ChartboostManager.ShowInterstitial();
		// Before anything is cached, ShowInterstitial shows nothing.
		assertTrue(Chartboost.showRequests.isEmpty());
		Chartboost.delegate.didCacheInterstitial("Default");
		ChartboostManager.ShowInterstitial();
		Chartboost.delegate.didDisplayInterstitial("Default");
		assertTrue(ChartboostManager.IsDisplayed());
		Chartboost.delegate.didDismissInterstitial("Default");
		assertFalse(ChartboostManager.IsDisplayed() || ChartboostManager.IsAvailable());
		assertEquals(Arrays.asList("Default", "Default"), Chartboost.cacheRequests);
		// Two cache requests for Default are made during the test, and only the cached
		// interstitial is shown. Dismissal leaves it neither displayed nor available.
		assertEquals(Arrays.asList("Default"), Chartboost.showRequests);
	}

	@Test
	public void appLovin()
	{
		AppLovinAd ad = new AppLovinAd();
		s.loadListener.adReceived(ad);
		assertTrue(AppLovinManager.IsAvailable());
		AppLovinManager.ShowInterstitial();
		AppLovinInterstitialAdDialog d = AppLovinInterstitialAdDialog.last;
		assertSame(ad, d.shown);
		d.displayListener.adDisplayed(ad);
		assertTrue(AppLovinManager.IsDisplaying());
		int n = s.loadRequests;
		// Hiding the ad ends the displaying state and requests one more ad load.
		d.displayListener.adHidden(ad);
		assertFalse(AppLovinManager.IsDisplaying());
		assertEquals(n + 1, s.loadRequests);
	}

	@Test
	public void audienceNetwork()
	{
		FBAudienceManager.Initialise(c.get());
		InterstitialAd ad = InterstitialAd.last;
		assertEquals(1, ad.loadRequests);
		ad.listener.onAdLoaded(ad);
		assertTrue(FBAudienceManager.IsAvailable());
		FBAudienceManager.ShowInterstitial();
		assertEquals(1, ad.showRequests);
		ad.listener.onInterstitialDisplayed(ad);
		// Showing the ad uses it up, so it stops being available, and dismissal loads a new one.
		assertTrue(FBAudienceManager.IsDisplaying() && !FBAudienceManager.IsAvailable());
		ad.listener.onInterstitialDismissed(ad);
		assertFalse(FBAudienceManager.IsDisplaying());
		assertEquals(2, ad.loadRequests);
		ad.listener.onAdLoaded(ad);
		// Shutdown destroys the ad and leaves the manager uninitialised and unavailable.
		FBAudienceManager.Shutdown();
		assertTrue(ad.destroyed);
		assertFalse(FBAudienceManager.IsAvailable() || FBAudienceManager.IsInitialised());
	}
}
