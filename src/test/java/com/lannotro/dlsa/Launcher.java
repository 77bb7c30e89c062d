package com.lannotro.dlsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric hosts the game as a device would, and this takes MainActivity through a
 * whole launch, printing what the player would see and what reached the engine.
 */
@RunWith(RobolectricTestRunner.class)
public class Launcher
{
	/**
	 * The installer's part: the installed package carries its signing certificate.
	 */
	static void install()
	{
		Application app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = new Signature[] { new Signature("0123456789abcdef") };
	}

	/**
	 * Starts MainActivity through the launcher intent, up to resumed; tests share this start.
	 */
	static ActivityController<MainActivity> launch()
	{
		install();
		Application app = RuntimeEnvironment.getApplication();
		Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		return Robolectric.buildActivity(MainActivity.class, launchIntent).setup();
	}

	/**
	 * The calls that reached the engine so far, in order.
	 */
	static List<String> engine()
	{
		List<String> calls = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DLS2"))
			calls.add(item.msg);
		return calls;
	}

	@Test
	public void start()
	{
		ActivityController<MainActivity> controller = launch();
		print(controller.get().findViewById(android.R.id.content), "");
		controller.pause().stop().destroy();
		for (String call : engine())
			System.out.println("engine: " + call);
	}

	private static void print(View view, String indent)
	{
		String id = view.getId() == View.NO_ID ? "" : " @" + view.getResources().getResourceEntryName(view.getId());
		System.out.println(indent + view.getClass().getName() + id);
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup)view).getChildCount(); ++i)
				print(((ViewGroup)view).getChildAt(i), indent + "  ");
	}
}
