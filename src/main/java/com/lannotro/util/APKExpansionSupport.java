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
	/**
	 * The main file of mainVersion, then the patch file of patchVersion.
	 */
	private static File[] getExpansionFiles(Context ctx, int mainVersion, int patchVersion)
	{
		return new File[] {
			new File(Helpers.generateSaveFileName(ctx, Helpers.getExpansionAPKFileName(ctx, true, mainVersion))),
			new File(Helpers.generateSaveFileName(ctx, Helpers.getExpansionAPKFileName(ctx, false, patchVersion)))
		};
	}

	/**
	 * Opens the main and the patch file of these versions that exist; null when neither does.
	 */
	public static ZipResourceFile getAPKExpansionZipFile(Context ctx, int mainVersion, int patchVersion) throws IOException
	{
		ZipResourceFile resFile = null;
		for (File file : getExpansionFiles(ctx, mainVersion, patchVersion))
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
		for (File file : getExpansionFiles(ctx, mainVersion, patchVersion))
		{
			if (file.delete())
				Log.d(typeUtils.LOG_TAG, "Removed old expansion file " + file);
		}
	}
}
