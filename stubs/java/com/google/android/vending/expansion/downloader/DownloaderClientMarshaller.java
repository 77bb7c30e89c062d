// Stand-in for the expansion downloader's DownloaderClientMarshaller: relays messages to the client; downloads nothing.
package com.google.android.vending.expansion.downloader;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

public class DownloaderClientMarshaller
{
	// arg1 = the new state
	public static final int MSG_ONDOWNLOADSTATE_CHANGED = 1;
	// obj = a DownloadProgressInfo
	public static final int MSG_ONDOWNLOADPROGRESS = 2;

	private static class Stub implements IStub
	{
		private final IDownloaderClient client;
		private final Messenger messenger;

		Stub(final IDownloaderClient client)
		{
			this.client = client;
			messenger = new Messenger(new Handler(Looper.getMainLooper())
			{
				@Override
				public void handleMessage(Message msg)
				{
					switch (msg.what)
					{
					case MSG_ONDOWNLOADSTATE_CHANGED:
						client.onDownloadStateChanged(msg.arg1);
						break;
					case MSG_ONDOWNLOADPROGRESS:
						client.onDownloadProgress((DownloadProgressInfo) msg.obj);
						break;
					}
				}
			});
		}

		// No binding here: the client gets the service's messenger at once.
		public void connect(Context c)
		{
			client.onServiceConnected(DownloaderServiceMarshaller.createServiceMessenger());
		}

		/**
		 * Empty in this stub, unlike the library, which unbinds from the download service.
		 */
		public void disconnect(Context c)
		{
		}

		public Messenger getMessenger()
		{
			return messenger;
		}
	}

	public static IStub CreateStub(IDownloaderClient client, Class<?> serviceClass)
	{
		return new Stub(client);
	}

	/**
	 * Always starts the service and returns nothing, unlike the library, which returns whether a
	 * download is needed and starts the service only then.
	 */
	public static void startDownloadServiceIfRequired(Context context, PendingIntent notificationClient, Class<?> serviceClass)
			throws PackageManager.NameNotFoundException
	{
		context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
		context.startService(new Intent(context, serviceClass));
	}
}
