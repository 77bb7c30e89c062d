package com.lannotro.util;

import android.content.Context;
import android.util.Log;

import com.google.android.vending.expansion.downloader.Helpers;

import java.io.File;
import java.io.IOException;

/**
 * The expansion (obb) files of the app, named as the downloader names them.
 */
public class APKExpansionSupport
{
	private static File getExpansionFile(Context ctx, boolean bMain, int iVersion)
	{
		return new File(Helpers.generateSaveFileName(ctx, Helpers.getExpansionAPKFileName(ctx, bMain, iVersion)));
	}

	/**
	 * Opens the main and the patch file of these versions that exist; null when neither does.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException
	{
		ZipResourceFile resFile = null;
		File[] files = { getExpansionFile(ctx, true, mainVersion), getExpansionFile(ctx, false, patchVersion) };
		for (File file : files)
		{
			if (!file.isFile())
				continue;
			if (resFile == null)
				resFile = new ZipResourceFile(file.getPath());
			else
				resFile.addPatchFile(file.getPath());
		}
		return resFile;
	}

	public static void removeOldExpansionFile(Context ctx, int mainVersion, int patchVersion)
	{
		File[] files = { getExpansionFile(ctx, true, mainVersion), getExpansionFile(ctx, false, patchVersion) };
		for (File file : files)
		{
			if (file.delete())
				Log.d(typeUtils.LOG_TAG, "Removed old expansion file " + file);
		}
	}
}
