/*
 * Launches MainActivity through Launcher and checks, by the engine calls that Launcher.engine
 * reads back from the DLS2 log, that lifecycle steps, touches, keys and surface changes reach the
 * engine in order. The BootAttempts counter in the app's files directory is shared by every
 * launch: the activity reads it to pick safe mode and writes it back. Each test tears the activity
 * down with pause, stop and destroy so the final engine calls are logged and the next test starts
 * fresh.
 */
package com.lannotro.dlsa;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.chartboost.sdk.Chartboost;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest
{
	final Application app = RuntimeEnvironment.getApplication();
	/**
	 * The boot counter that MainActivity reads and rewrites on each launch.
	 */
	final File boot = new File(app.getFilesDir(), "BootAttempts");

	@Test
	public void lifecycleReachesEngineInOrder() throws Exception
	{
		ActivityController<MainActivity> c = Launcher.launch();
		// Tearing down is what logs appPaused and appDestroyed, the last two expected names.
		c.pause().stop().destroy();
		List<String> names = new ArrayList<String>();
		// Splitting on the first space keeps only the call name; the arguments of two calls are
		// checked separately below.
		for (String call : Launcher.engine())
			names.add(call.split(" ")[0]);
		assertEquals(Arrays.asList("SetScreenSize", "setExpansionRequired", "getAssetManager", "setExternalFilesDir", "getJNIEnv", "setDeviceModel", "appResumed", "appPaused", "appDestroyed"), names);
		assertEquals("setExpansionRequired true", Launcher.engine().get(1));
		assertEquals("setExternalFilesDir " + app.getExternalFilesDir(null), Launcher.engine().get(3));
		// A normal launch that reaches the engine leaves the counter at 0.
		assertEquals("0", new String(Files.readAllBytes(boot.toPath())));
	}

	@Test
	public void bootCountDecidesSafeMode() throws Exception
	{
		// With 3 failed boots recorded, the launch expects SafeModeActivity to start, the counter
		// to become 4 and appResumed never to reach the engine.
		Files.write(boot.toPath(), "3".getBytes());
		ActivityController<MainActivity> c = Launcher.launch();
		Intent started = shadowOf(c.get()).getNextStartedActivity();
		c.pause().stop().destroy();
		// The flag is static, so it is cleared before any assert can fail and leave it set for
		// later tests.
		MainActivity.mbEnterSafeMode = false;
		assertEquals(SafeModeActivity.class.getName(), started.getComponent().getClassName());
		assertEquals("4", new String(Files.readAllBytes(boot.toPath())));
		assertFalse(Launcher.engine().contains("appResumed"));

		// Unreadable content counts as no attempts: the launch writes 1 and stays out of safe
		// mode.
		Files.write(boot.toPath(), "x".getBytes());
		c = Launcher.launch();
		started = shadowOf(c.get()).getNextStartedActivity();
		c.pause().stop().destroy();
		assertFalse(MainActivity.mbEnterSafeMode);
		// No started activity at all also passes.
		assertTrue(started == null || !started.getComponent().getClassName().equals(SafeModeActivity.class.getName()));
		assertEquals("1", new String(Files.readAllBytes(boot.toPath())));
	}

	@Test
	public void touchesAndKeysReachEngine()
	{
		ActivityController<MainActivity> c = Launcher.launch();
		MainActivity a = c.get();
		int before = Launcher.engine().size();
		PointerProperties[] props = { new PointerProperties(), new PointerProperties() };
		PointerCoords[] coords = { new PointerCoords(), new PointerCoords() };
		props[1].id = 1;
		coords[0].x = 10; coords[0].y = 20; coords[1].x = 30; coords[1].y = 40;
		// The pointer index sits above bit 8 of the action, so POINTER_DOWN and POINTER_UP here
		// refer to pointer 1 at (30, 40).
		int[] actions = { MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | 1 << 8, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | 1 << 8, MotionEvent.ACTION_UP };
		int[] pointers = { 1, 2, 2, 2, 1 };
		for (int i = 0; i < actions.length; ++i)
			assertTrue(a.onTouchEvent(MotionEvent.obtain(0, i, actions[i], pointers[i], props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0)));
		// The first back press is swallowed by the open interstitial; only the second reaches the
		// engine as backButtonPressed, and the menu key adds no engine call.
		Chartboost.impressionShowing = true;
		a.onBackPressed();
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
		a.onBackPressed();
		c.pause().stop().destroy();
		// Skips the calls logged during launch. Expected trace: DOWN gives pointer 0 with state 0,
		// POINTER_DOWN gives pointer 1 with 0, MOVE gives both with 2, POINTER_UP gives pointer 1
		// with 1, and UP gives pointer 0 with 1.
		List<String> calls = Launcher.engine().subList(before, Launcher.engine().size());
		assertEquals(Arrays.asList("AddTouch 10, 20, 0", "AddTouch 30, 40, 0", "AddTouch 10, 20, 2", "AddTouch 30, 40, 2", "AddTouch 30, 40, 1", "AddTouch 10, 20, 1", "backButtonPressed", "appPaused", "appDestroyed"), calls);
	}

	@Test
	public void surfaceChangeSendsLargerSideFirst()
	{
		ActivityController<MainActivity> c = Launcher.launch();
		// A portrait 720 by 1280 surface is expected to reach the engine as 1280, 720.
		new GLRender().onSurfaceChanged(null, 720, 1280);
		c.pause().stop().destroy();
		assertTrue(Launcher.engine().contains("SetScreen 1280, 720"));
	}
}
