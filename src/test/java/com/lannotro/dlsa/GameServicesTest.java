/*
 * Robolectric tests of how MainActivity's lifecycle drives the MoPub banner, timed notifications,
 * activity-result routing and expansion files. Each test uses a fresh launch from Launcher.
 */
package com.lannotro.dlsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.facebook.Session;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.plus.PlusClient;
import com.google.android.vending.expansion.downloader.Helpers;
import com.mopub.mobileads.MoPubView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest
{
	final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void bannerIsSetUpHiddenAndDestroyed()
	{
		ActivityController<MainActivity> c = Launcher.launch();
		MoPubView banner = c.get().findViewById(R.id.adView);
		// Visibility and the destroyed flag are read before teardown. This proves the banner was
		// hidden during launch and destroyed only when the activity was destroyed.
		int visibility = banner.getVisibility();
		boolean destroyedEarly = banner.destroyed;
		c.pause().stop().destroy();
		assertEquals("YOUR_MOPUB_AD_UNIT_ID", banner.adUnitId);
		assertEquals(View.GONE, visibility);
		assertTrue(!destroyedEarly && banner.destroyed);
	}

	@Test
	public void timedNotificationIsScheduledAndPosted()
	{
		ActivityController<MainActivity> c = Launcher.launch();
		// The default here is true, so the assertion passes only if launching wrote false for the
		// first-launch key.
		assertFalse(c.get().getPreferences(Context.MODE_PRIVATE).getBoolean(app.getString(R.string.first_launch), true));
		PushNotifications.AddTimedNotification("text", 60);
		// The notification is due 60000 ms from now. The alarm check allows 2000 ms either way for
		// time passing between the two clock reads.
		long due = System.currentTimeMillis() + 60000;
		c.pause().stop().destroy();
		List<ScheduledAlarm> alarms = shadowOf((AlarmManager)app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
		// After teardown exactly one alarm is scheduled, one for each queued notification.
		assertEquals(1, alarms.size());
		assertEquals(due, alarms.get(0).triggerAtTime, 2000);
		// The receiver is run by hand with the intent saved in the alarm's PendingIntent, which
		// still carries the queued text and id.
		new PushNotifications.AlarmReceiver().onReceive(app, shadowOf(alarms.get(0).operation).getSavedIntent());
		List<Notification> posted = shadowOf((NotificationManager)app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification n = posted.get(0);
		assertEquals("text", n.extras.getString(Notification.EXTRA_TEXT));
		// The title is the app_name string, DLSA here, and tapping the notification opens
		// MainActivity.
		assertEquals("DLSA", n.extras.getString(Notification.EXTRA_TITLE));
		assertEquals(MainActivity.class.getName(), shadowOf(n.contentIntent).getSavedIntent().getComponent().getClassName());
	}

	@Test
	public void activityResultsAreHandedOnUnlessIapTakesThem()
	{
		ActivityController<MainActivity> c = Launcher.launch();
		try
		{
			FacebookManager.Login(false);
			Session session = Session.active;
			int games = GamesClient.last.connectRequests, plus = PlusClient.last.connectRequests;
			Intent data = new Intent();
			// Request code 9002 reaches the Facebook session with its data and also makes the
			// games client connect once more. Code 9000 does the same for the plus client.
			c.get().onActivityResult(9002, Activity.RESULT_OK, data);
			assertEquals(9002, session.requestCode);
			assertSame(data, session.data);
			assertEquals(games + 1, GamesClient.last.connectRequests);
			c.get().onActivityResult(9000, Activity.RESULT_OK, null);
			assertEquals(9000, session.requestCode);
			assertNull(session.data);
			assertEquals(plus + 1, PlusClient.last.connectRequests);
			// The IAP request code stops at IAP.HandleActivityResult, so the session still holds
			// the previous code, 9000.
			c.get().onActivityResult(IAP.IAP_REQUEST_CODE, Activity.RESULT_OK, data);
			assertEquals(9000, session.requestCode);
		}
		finally
		{
			c.pause().stop().destroy();
		}
	}

	@Test
	public void expansionFileIsOpenedAndOldOnesRemoved() throws Exception
	{
		File main = new File(Helpers.generateSaveFileName(app, Helpers.getExpansionAPKFileName(app, true, 47)));
		// Version-12 main and patch files are created beside the expected file, and a single
		// launch must delete both.
		File oldMain = new File(main.getParentFile(), "main.12.com.lannotro.dlsa.obb");
		File oldPatch = new File(main.getParentFile(), "patch.12.com.lannotro.dlsa.obb");
		main.getParentFile().mkdirs();
		assertTrue(oldMain.createNewFile() && oldPatch.createNewFile());
		Launcher.launch().pause().stop().destroy();
		assertFalse(oldMain.exists() || oldPatch.exists());
		// With no version-47 file present, the engine never receives a path.
		assertFalse(String.join("\n", Launcher.engine()).contains("setExpansionPath"));

		// Once a readable zip exists under the version-47 main name, the next launch passes its
		// path to the engine.
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(main)))
		{
			zip.putNextEntry(new ZipEntry("data.bin"));
			zip.write(new byte[] { 1, 2, 3 });
		}
		Launcher.launch().pause().stop().destroy();
		assertTrue(Launcher.engine().contains("setExpansionPath " + main.getPath()));
	}
}
