package com.lannotro.dlsa;

import com.google.android.vending.expansion.downloader.impl.DownloaderService;

/**
 * The service that the downloader runs to fetch the expansion file.
 */
public class ExpansionDownloaderService extends DownloaderService
{
	@Override
	public String getPublicKey()
	{
		return MainActivity.BASE64_PUBLIC_KEY;
	}

	@Override
	public byte[] getSALT()
	{
		return MainActivity.SALT;
	}
}
