// Stand-in for the expansion downloader's DownloaderService: the base of the app's download service; downloads nothing.
package com.google.android.vending.expansion.downloader.impl;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public abstract class DownloaderService extends Service
{
	public abstract String getPublicKey();

	public abstract byte[] getSALT();

	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
}
