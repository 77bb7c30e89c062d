// Stand-in for the expansion downloader's DownloaderServiceMarshaller: a proxy that messages the service, and the
// service side, which writes no file and answers every continue request with STATE_FAILED_UNLICENSED.
package com.google.android.vending.expansion.downloader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class DownloaderServiceMarshaller
{
	public static final int MSG_SET_DOWNLOAD_FLAGS = 1;
	public static final int MSG_REQUEST_CONTINUE_DOWNLOAD = 2;
	public static final int MSG_REQUEST_CLIENT_UPDATE = 3;

	// What the service side was handed.
	public static int flags;
	public static Messenger clientMessenger;

	private static class Proxy implements IDownloaderService
	{
		private final Messenger service;

		Proxy(Messenger service)
		{
			this.service = service;
		}

		private void send(int what, int arg1, Messenger replyTo)
		{
			Message msg = Message.obtain(null, what, arg1, 0);
			msg.replyTo = replyTo;
			try
			{
				service.send(msg);
			}
			catch (RemoteException e)
			{
			}
		}

		public void requestContinueDownload()
		{
			send(MSG_REQUEST_CONTINUE_DOWNLOAD, 0, null);
		}

		public void setDownloadFlags(int flags)
		{
			send(MSG_SET_DOWNLOAD_FLAGS, flags, null);
		}

		public void onClientUpdated(Messenger clientMessenger)
		{
			send(MSG_REQUEST_CLIENT_UPDATE, 0, clientMessenger);
		}
	}

	public static IDownloaderService CreateProxy(Messenger msg)
	{
		return new Proxy(msg);
	}

	// The service side, on the main looper. Google Play's licence server always refuses here.
	static Messenger createServiceMessenger()
	{
		return new Messenger(new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				case MSG_REQUEST_CLIENT_UPDATE:
					clientMessenger = msg.replyTo;
					break;
				case MSG_SET_DOWNLOAD_FLAGS:
					flags = msg.arg1;
					break;
				case MSG_REQUEST_CONTINUE_DOWNLOAD:
					if (clientMessenger != null)
					{
						try
						{
							clientMessenger.send(Message.obtain(null, DownloaderClientMarshaller.MSG_ONDOWNLOADSTATE_CHANGED,
									IDownloaderClient.STATE_FAILED_UNLICENSED, 0));
						}
						catch (RemoteException e)
						{
						}
					}
					break;
				}
			}
		});
	}
}
