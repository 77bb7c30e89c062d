/*
 * Queues local notifications as intents in a static list, then turns each one into an AlarmManager
 * alarm that fires AlarmReceiver, which posts the notification. Initialise must run first, because
 * every other call uses the stored activity. Each queued intent carries its text, a fresh id and
 * an absolute wall-clock due time. SendAllTimedNotifications schedules the queued intents and then
 * empties the queue.
 */
package com.lannotro.dlsa;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Timed local notifications: the engine queues them, and they are handed to AlarmManager when the
 * game stops.
 */
public class PushNotifications
{
	static final String EXTRA_TEXT = "text";
	static final String EXTRA_ID = "id";
	static final String EXTRA_TIME = "time";

	private static Activity mActivity;
	private static final List<Intent> mQueue = new ArrayList<Intent>();
	/**
	 * Static and only ever incremented, so ids stay distinct within one process. Each id serves as
	 * the PendingIntent request code and as the notification id.
	 */
	private static int miNextID = 0;

	public static void Initialise(Activity activity)
	{
		mActivity = activity;
	}

	/**
	 * Runs on the first launch only, as it records that the first launch is over.
	 */
	public static void Setup()
	{
		mActivity.getPreferences(Context.MODE_PRIVATE).edit().putBoolean(mActivity.getString(R.string.first_launch), false).commit();
	}

	public static void AddTimedNotification(String sText, int iSeconds)
	{
		Intent intent = new Intent(mActivity, AlarmReceiver.class);
		intent.putExtra(EXTRA_TEXT, sText);
		// Post-increment, so the first notification gets id 0 and the next gets 1.
		intent.putExtra(EXTRA_ID, miNextID++);
		// The 1000L makes the product long, so a large second count cannot overflow int; 60
		// seconds queued at time t fall due at t + 60000 ms.
		intent.putExtra(EXTRA_TIME, System.currentTimeMillis() + iSeconds * 1000L);
		mQueue.add(intent);
	}

	public static void SendAllTimedNotifications()
	{
		AlarmManager alarmManager = (AlarmManager)mActivity.getSystemService(Context.ALARM_SERVICE);
		for (Intent intent : mQueue)
		{
			// Giving each alarm its own request code keeps its PendingIntent separate. With a
			// shared code and FLAG_UPDATE_CURRENT, the system would reuse one PendingIntent and
			// overwrite its extras.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(mActivity, intent.getIntExtra(EXTRA_ID, 0), intent, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManager.set(AlarmManager.RTC_WAKEUP, intent.getLongExtra(EXTRA_TIME, 0), pendingIntent);
		}
		// Clearing the queue keeps a later call from setting the same alarms a second time.
		mQueue.clear();
	}

	/**
	 * Posts a notification when its alarm fires; a tap opens the game.
	 */
	public static class AlarmReceiver extends BroadcastReceiver
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			Intent openGame = new Intent(context, MainActivity.class);
			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, openGame, PendingIntent.FLAG_UPDATE_CURRENT);

			Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.notification_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra(EXTRA_TEXT))
				.setContentIntent(contentIntent)
				.build();

			NotificationManager notificationManager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The queued id becomes the notification id, so a later notification with the same id
			// replaces the one already shown.
			notificationManager.notify(intent.getIntExtra(EXTRA_ID, 0), notification);
		}
	}
}
