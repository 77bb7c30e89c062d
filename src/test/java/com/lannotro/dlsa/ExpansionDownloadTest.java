/*
 * Robolectric tests of MainActivity's expansion-file download path: the static download commands,
 * the downloader's progress and state callbacks, and the free-space check. Results are read from
 * the engine call record Launcher.engine(), taken from the size it had before the action, so calls
 * made during launch are left out.
 */
package com.lannotro.dlsa;

import static com.google.android.vending.expansion.downloader.IDownloaderClient.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Environment;
import android.os.Looper;
import com.google.android.vending.expansion.downloader.*;
import java.io.*;
import java.util.Arrays;
import java.util.zip.*;
import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class ExpansionDownloadTest
{
	ActivityController<MainActivity> c;

	@Before
	public void start()
	{
		c = Launcher.launch();
	}

	@After
	public void end()
	{
		c.pause().stop().destroy();
	}

	@Test
	public void serviceRequests()
	{
		MainActivity.BeginDownload();
		// BeginDownload starts the downloader service, which is checked through the next service
		// the application started.
		assertEquals(ExpansionDownloaderService.class.getName(), shadowOf(c.get().getApplication()).getNextStartedService().getComponent().getClassName());
		int n = Launcher.engine().size();
		MainActivity.ResumeDownload();
		shadowOf(Looper.getMainLooper()).idle();
		// Resetting the recorded flags means the assertion sees only what AllowCellularDownload
		// sends. Idling the main looper lets the posted requests run.
		DownloaderServiceMarshaller.flags = 0;
		MainActivity.AllowCellularDownload();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(IDownloaderService.FLAGS_DOWNLOAD_OVER_CELLULAR, DownloaderServiceMarshaller.flags);
		// ResumeDownload and AllowCellularDownload together leave two -2 progress reports.
		assertEquals(Arrays.asList("setExpansionProgress -2", "setExpansionProgress -2"), Launcher.engine().subList(n, n + 2));
	}

	@Test
	public void progressAndStates() throws IOException
	{
		MainActivity a = c.get();
		int n = Launcher.engine().size();
		// 50 of 200 bytes is reported to the engine as 25 percent.
		a.onDownloadProgress(new DownloadProgressInfo(200, 50));
		// As asserted, network-unavailable and failed-fetch give -1, SD card unavailable gives -3,
		// and both cellular-permission states give -4. Completed with no file present, and the
		// unknown state 99, report nothing.
		for (int s : new int[] { STATE_PAUSED_NETWORK_UNAVAILABLE, STATE_FAILED_FETCHING_URL, STATE_PAUSED_SDCARD_UNAVAILABLE, STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION, STATE_PAUSED_NEED_CELLULAR_PERMISSION, STATE_COMPLETED, 99 })
			a.onDownloadStateChanged(s);
		// Only a zip at the version-47 main file name makes the completed state send a path to the
		// engine.
		File obb = new File(Helpers.generateSaveFileName(a, Helpers.getExpansionAPKFileName(a, true, 47)));
		obb.getParentFile().mkdirs();
		ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(obb));
		zip.putNextEntry(new ZipEntry("data.pak"));
		zip.close();
		a.onDownloadStateChanged(STATE_COMPLETED);
		assertEquals(Arrays.asList("setExpansionProgress 25", "setExpansionProgress -1", "setExpansionProgress -1", "setExpansionProgress -3", "setExpansionProgress -4", "setExpansionProgress -4", "setExpansionPath " + obb.getPath()), Launcher.engine().subList(n, Launcher.engine().size()));
	}

	@Test
	public void spaceForDownload()
	{
		File dir = Environment.getExternalStorageDirectory();
		// With 4096-byte blocks, 20036 available blocks (82,067,456 bytes) fail and 20037 blocks
		// (82,071,552 bytes) pass, so the threshold lies between these two values.
		ShadowStatFs.registerStats(dir, 1 << 21, 20036, 20036);
		assertFalse(MainActivity.CheckSpaceForDownload());
		ShadowStatFs.registerStats(dir, 1 << 21, 20037, 20037);
		assertTrue(MainActivity.CheckSpaceForDownload());
		ShadowStatFs.registerStats(dir, 1 << 21, 1 << 20, 1 << 20);
		assertTrue(MainActivity.CheckSpaceForDownload());
	}
}
