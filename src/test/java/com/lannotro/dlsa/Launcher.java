package com.lannotro.dlsa;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.Signature;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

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

	@Test
	public void launch()
	{
		install();
		Application app = RuntimeEnvironment.getApplication();
		Intent launchIntent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, launchIntent).setup();
		print(controller.get().findViewById(android.R.id.content), "");
		controller.pause().stop().destroy();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DLS2"))
			System.out.println("engine: " + item.msg);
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
