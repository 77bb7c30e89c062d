/*
 * Checks the static helper classes on a launched MainActivity: KCStorage keeps string settings in
 * the SharedPreferences file named by SetSettingName, FileManager lists and renames files in the
 * external files directory, ClipboardMngr reads and writes the clipboard, and URLManager opens
 * links. The setting name is static, so the tear-down restores MySettings.
 */
package com.lannotro.dlsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StorageTest
{
	ActivityController<MainActivity> main;
	MainActivity a;

	@Before
	public void start()
	{
		main = Launcher.launch();
		a = main.get();
	}

	@After
	public void end()
	{
		KCStorage.SetSettingName("MySettings");
		main.pause().stop().destroy();
	}

	@Test
	public void settings()
	{
		assertFalse(KCStorage.SettingExisits("k"));
		// A missing key loads as an empty string, not null.
		assertEquals("", KCStorage.LoadSetting("k"));
		KCStorage.SaveSetting("k", "v");
		assertTrue(KCStorage.SettingExisits("k"));
		assertEquals("v", a.getSharedPreferences("MySettings", 0).getString("k", null));
		KCStorage.SetSettingName("Other");
		// Switching the name switches the preferences file, so k is not found under Other.
		assertFalse(KCStorage.SettingExisits("k"));
		KCStorage.SaveSetting("k", "w");
		assertEquals("w", a.getSharedPreferences("Other", 0).getString("k", null));
		KCStorage.SetSettingName("MySettings");
		assertEquals("v", KCStorage.LoadSetting("k"));
	}

	@Test
	public void files() throws Exception
	{
		File dir = a.getExternalFilesDir(null);
		for (String name : new String[] {"a.rep", "b.rep", "rawdat", "x.dat"})
			new File(dir, name).createNewFile();
		// Names are matched by suffix, so dat also counts rawdat, giving 2 with x.dat.
		assertEquals(2, FileManager.GetFilesWithExtension(".rep"));
		// Listing order is not fixed, so the two names are compared as a set.
		assertEquals(new HashSet<>(Arrays.asList("a.rep", "b.rep")), new HashSet<>(Arrays.asList(FileManager.GetFileNameWithExtension(".rep", 0), FileManager.GetFileNameWithExtension(".rep", 1))));
		assertEquals(2, FileManager.GetFilesWithExtension("dat"));
		FileManager.RenameFile("a.rep", "c.rep");
		// Renaming a file that does not exist changes nothing and throws nothing.
		FileManager.RenameFile("missing", "d.rep");
		assertEquals(new HashSet<>(Arrays.asList("b.rep", "c.rep", "rawdat", "x.dat")), new HashSet<>(Arrays.asList(dir.list())));
	}

	@Test
	public void clipboard()
	{
		assertFalse(ClipboardMngr.haveText());
		// An empty clipboard gives null rather than an empty string.
		assertNull(ClipboardMngr.getText());
		ClipboardMngr.setText("hi");
		assertTrue(ClipboardMngr.haveText());
		assertEquals("hi", ClipboardMngr.getText());
	}

	@Test
	public void webPage()
	{
		Uri url = Uri.parse("http://example.com");
		URLManager.OpenWebpage(url.toString(), false);
		// With no app to handle the link, nothing is started.
		assertNull(shadowOf(a).getNextStartedActivity());
		ResolveInfo browser = new ResolveInfo();
		browser.activityInfo = new ActivityInfo();
		shadowOf(a.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, url), browser);
		URLManager.OpenWebpage(url.toString(), false);
		Intent view = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals(url, view.getData());
		// Passing true wraps the same view intent in a chooser.
		URLManager.OpenWebpage(url.toString(), true);
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertTrue(view.filterEquals((Intent)chooser.getParcelableExtra(Intent.EXTRA_INTENT)));
	}
}
