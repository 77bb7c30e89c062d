/*
 * Robolectric tests of DeviceManager's static device queries, each run against a MainActivity that
 * Launcher launches fresh and that is torn down afterwards. The tests set up shadow system
 * services (connectivity, secure settings, telephony, display, file system stats and accounts) and
 * check the value each query reports.
 */
package com.lannotro.dlsa;

import static android.net.ConnectivityManager.*;
import static com.lannotro.dlsa.DeviceManager.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo.DetailedState;
import android.net.NetworkInfo.State;
import android.os.BatteryManager;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class DeviceManagerTest
{
	ActivityController<MainActivity> main;
	Context app = RuntimeEnvironment.getApplication();

	@Before
	public void start()
	{
		// The battery broadcast is sticky and is sent before launch, so any later reader finds
		// level 45 of scale 100, which deviceFacts expects back as 0.45.
		app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 100));
		main = Launcher.launch();
	}

	@After
	public void end()
	{
		main.pause().stop().destroy();
	}

	@Test
	public void connectivity()
	{
		ShadowConnectivityManager cm = shadowOf((ConnectivityManager)app.getSystemService(Context.CONNECTIVITY_SERVICE));
		cm.setActiveNetworkInfo(null);
		// Connectivity codes as asserted: no active network gives 0, a connected Wi-Fi network
		// gives 1, and a connecting mobile network gives 2.
		assertEquals(0, GetinternetConnectivity());
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTED, TYPE_WIFI, 0, true, State.CONNECTED));
		assertEquals(1, GetinternetConnectivity());
		cm.setActiveNetworkInfo(ShadowNetworkInfo.newInstance(DetailedState.CONNECTING, TYPE_MOBILE, 0, true, State.CONNECTING));
		assertEquals(2, GetinternetConnectivity());
	}

	@Test
	public void deviceId()
	{
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		assertEquals("abc", GetDeviceID());
		// With this ANDROID_ID value the query returns the telephony device id instead, as the
		// next assertion checks.
		Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf((TelephonyManager)main.get().getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("imei1");
		assertEquals("imei1", GetDeviceID());
	}

	@Test
	public void deviceFacts()
	{
		assertEquals(0.45f, GetDeviceBatteryLevel(), 1e-6);
		shadowOf(ShadowDisplay.getDefaultDisplay()).setDensity(1.5f);
		// At density 1.5, 3 dp is 4.5 px, and it comes back as 5.0, so the product is rounded up
		// rather than truncated.
		assertEquals(5.0f, ConversionDPtoPX(3), 1e-6);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000000, 300000, 250000);
		// Robolectric's shadow reports 4096-byte blocks, so 250000 available blocks are
		// 1,024,000,000 bytes, which is 976 whole MiB. The free count of 300000 would give 1171,
		// so the query uses the available blocks.
		assertEquals(976, GetAvailableMemory());
		// -1 has every bit set, so clearing with it empties the mask first. Setting 0x1 and 0x4
		// and then clearing 0x1 leaves 0x4.
		ClearControllerButtons(-1);
		SetControllerButtons(0x1);
		SetControllerButtons(0x4);
		ClearControllerButtons(0x1);
		assertEquals(0x4, GetControllerButtons());
		assertTrue(GetCPUCores() >= 1);
		// The language call returns the default locale in language_COUNTRY form, en_US, and the
		// currency call returns that locale's USD.
		assertEquals("en_US", GetDefaultLanguageISO3());
		assertEquals("USD", GetCurrencyCode());
	}

	@Test
	public void accountName()
	{
		// Only an account of type com.google counts. With only another type present the result is
		// null, and once a com.google account exists its name is returned.
		shadowOf(AccountManager.get(app)).addAccount(new Account("other@example.com", "com.other"));
		assertNull(GetAccountUsername());
		shadowOf(AccountManager.get(app)).addAccount(new Account("me@example.com", "com.google"));
		assertEquals("me@example.com", GetAccountUsername());
	}
}
