/*
 * Drives SafeModeActivity by tapping its buttons by label and checks the files in the external
 * files directory, the status text and the engine calls. The set-up launches MainActivity, sets
 * the device id to abc and records 3 boot attempts before building the safe-mode screen. The tests
 * cover mailing the profile as a zip, restoring it from a zip named after the device id, deleting
 * replays, saves and season files, the engine resets and leaving safe mode.
 */
package com.lannotro.dlsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.stream.Collectors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SafeModeTest
{
	ActivityController<MainActivity> main;
	ActivityController<SafeModeActivity> safe;
	SafeModeActivity a;
	File dir;

	@Before
	public void start() throws Exception
	{
		main = Launcher.launch();
		// The restore test expects abc.dat as its backup and SafeModeSupportRestore abc as the
		// engine call.
		Settings.Secure.putString(main.get().getContentResolver(), Settings.Secure.ANDROID_ID, "abc");
		// cancelAndBootCount expects opening safe mode to reset this 3 to 0.
		main.get().openFileOutput("BootAttempts", 0).write("3".getBytes());
		safe = Robolectric.buildActivity(SafeModeActivity.class).setup();
		a = safe.get();
		dir = a.getExternalFilesDir(null);
	}

	@After
	public void end()
	{
		main.pause().stop().destroy();
		// The flag is static, so it is cleared for later tests.
		MainActivity.mbEnterSafeMode = false;
	}

	/**
	 * Labels are clicked in order, so a later label such as Yes or No answers what the earlier tap
	 * asked. Only buttons whose whole text equals the label are clicked; a label that matches none
	 * is skipped without failing.
	 */
	void tap(String... labels)
	{
		for (String label : labels)
		{
			ArrayList<View> found = new ArrayList<>();
			a.getWindow().getDecorView().findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT);
			for (View v : found)
				if (v instanceof Button && label.contentEquals(((Button)v).getText()))
					v.performClick();
		}
	}

	/**
	 * Each file holds its own name as its contents.
	 */
	void make(String... names) throws Exception
	{
		for (String name : names)
			Files.write(new File(dir, name).toPath(), name.getBytes());
	}

	boolean has(String name)
	{
		return new File(dir, name).exists();
	}

	String result()
	{
		return ((TextView)a.findViewById(R.id.textResult)).getText().toString();
	}

	@Test
	public void sendProfile() throws Exception
	{
		// Only the three profile xml files are expected in the zip; other.txt stays out.
		make("myprofile.xml", "SeasonSave0.xml", "DreamTeam.xml", "other.txt");
		tap("Send Profile", "Yes");
		File zip = new File(Environment.getExternalStorageDirectory(), "Attachments/profile_data.dat");
		assertEquals(new HashSet<>(Arrays.asList("myprofile.xml", "SeasonSave0.xml", "DreamTeam.xml")), new ZipFile(zip).stream().map(ZipEntry::getName).collect(Collectors.toSet()));
		assertEquals("Profile send attempted", result());
		Intent chooser = shadowOf(a).getNextStartedActivity();
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("application/zip", send.getType());
		assertArrayEquals(new String[] {"profiledata@mail.example"}, send.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("DLS Android Profile Data", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.fromFile(zip), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// Coming back from the mail app is expected to delete the zip.
		safe.pause().resume();
		assertFalse(zip.exists());
	}

	@Test
	public void supportRestore() throws Exception
	{
		// The backup holds a profile, a saved match and an entry that climbs out of the folder;
		// only myprofile.xml should be restored.
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(new File(dir, "abc.dat")));
		for (String name : new String[] {"myprofile.xml", "currentmatch.dat", "../x.dat"})
		{
			out.putNextEntry(new ZipEntry(name));
			out.write("restored".getBytes());
		}
		out.close();
		tap("Support Restore", "Yes");
		assertEquals("Profile restore successful", result());
		assertEquals("restored", new String(Files.readAllBytes(new File(dir, "myprofile.xml").toPath())));
		assertFalse(has("currentmatch.dat") || new File(dir.getParentFile(), "x.dat").exists());
		assertTrue(Launcher.engine().contains("SafeModeSupportRestore abc"));
		// Without the backup, a second restore reports failure.
		new File(dir, "abc.dat").delete();
		tap("Support Restore", "Yes");
		assertEquals("Profile restore failed. Please contact Bluefield Games", result());
	}

	@Test
	public void fileActions() throws Exception
	{
		// Each action removes only its own files: replays first, then currentmatch.dat, then
		// SeasonSave1 to SeasonSave4 plus the saved match while SeasonSave0 stays, and finally
		// Reset Profile leaves only keep.txt.
		make("a.rep", "b.rep", "keep.txt", "currentmatch.dat", "myprofile.xml", "DreamTeam.xml", "teamplayerlinks.dat", "playerdevelopment.dat", "SeasonSave0.xml", "SeasonSave1.xml", "SeasonSave2.xml", "SeasonSave3.xml", "SeasonSave4.xml");
		tap("Delete Replays", "Yes");
		assertEquals("Replays Deleted", result());
		assertTrue(!has("a.rep") && !has("b.rep") && has("keep.txt") && has("currentmatch.dat"));
		tap("Delete Save Match", "Yes");
		assertEquals("Saved Match Deleted", result());
		assertTrue(!has("currentmatch.dat") && has("SeasonSave1.xml"));
		make("currentmatch.dat");
		tap("Reset End of Season Cups", "Yes");
		assertEquals("End of Season Cups Reset", result());
		assertTrue(has("SeasonSave0.xml") && !has("SeasonSave1.xml") && !has("SeasonSave4.xml") && !has("currentmatch.dat"));
		make("currentmatch.dat", "c.rep", "SeasonSave2.xml");
		tap("Reset Profile", "Yes");
		assertEquals("Profile Reset", result());
		assertArrayEquals(new String[] {"keep.txt"}, dir.list());
		assertTrue(Launcher.engine().contains("SafeModeResetCustomData"));
	}

	@Test
	public void engineResetsAndExit() throws Exception
	{
		make("currentmatch.dat");
		tap("Reset Custom Data", "Yes");
		assertEquals("Custom Data Reset", result());
		tap("Reset Current Season", "Yes");
		assertEquals("Current Regular Season Reset", result());
		assertFalse(has("currentmatch.dat"));
		assertTrue(Launcher.engine().containsAll(Arrays.asList("SafeModeResetCustomData", "SafeModeResetCurrentSeason")));
		// Set beforehand so the check below proves that Exit Safe Mode clears it.
		MainActivity.mbEnterSafeMode = true;
		tap("Exit Safe Mode", "Yes");
		assertTrue(a.isFinishing());
		assertFalse(MainActivity.mbEnterSafeMode);
		assertEquals("Exiting safe mode. Restarting Dream League Soccer", result());
	}

	@Test
	public void cancelAndBootCount() throws Exception
	{
		// Opening safe mode rewrote the 3 written in the set-up as 0.
		assertEquals("0", new String(Files.readAllBytes(a.getFileStreamPath("BootAttempts").toPath())));
		make("a.rep", "currentmatch.dat");
		// Answering No leaves every file in place.
		tap("Delete Replays", "No", "Reset Profile", "No");
		assertTrue(has("a.rep") && has("currentmatch.dat"));
		assertNotNull(a.findViewById(R.id.textResult));
	}
}
