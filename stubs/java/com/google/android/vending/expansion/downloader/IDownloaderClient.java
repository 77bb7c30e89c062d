// Stand-in for the expansion downloader's IDownloaderClient: the states MainActivity handles and its callbacks.
package com.google.android.vending.expansion.downloader;

import android.os.Messenger;

public interface IDownloaderClient
{
	int STATE_COMPLETED = 1;
	int STATE_PAUSED_NETWORK_UNAVAILABLE = 2;
	int STATE_FAILED_FETCHING_URL = 3;
	int STATE_FAILED_UNLICENSED = 4;
	int STATE_PAUSED_SDCARD_UNAVAILABLE = 5;
	int STATE_PAUSED_WIFI_DISABLED_NEED_CELLULAR_PERMISSION = 6;
	int STATE_PAUSED_NEED_CELLULAR_PERMISSION = 7;

	void onServiceConnected(Messenger m);

	void onDownloadStateChanged(int newState);

	void onDownloadProgress(DownloadProgressInfo progress);
}
