package com.lannotro.util;

import android.util.Log;

import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * The entries of one or more zip files, read as one; a patch file's entries follow the main
 * file's.
 */
public class ZipResourceFile
{
	public static final class ZipEntryRO
	{
		/**
		 * Path of the zip file that holds this entry.
		 */
		public final String mZipFileName;
		public final String mFileName;

		ZipEntryRO(String zipFileName, String fileName)
		{
			mZipFileName = zipFileName;
			mFileName = fileName;
		}
	}

	private final Vector<ZipEntryRO> mEntries = new Vector<ZipEntryRO>();

	public ZipResourceFile(String zipFileName) throws IOException
	{
		addPatchFile(zipFileName);
	}

	void addPatchFile(String zipFileName) throws IOException
	{
		ZipFile zip = new ZipFile(zipFileName);
		try
		{
			Enumeration<? extends ZipEntry> entries = zip.entries();
			while (entries.hasMoreElements())
			{
				mEntries.add(new ZipEntryRO(zipFileName, entries.nextElement().getName()));
			}
		}
		finally
		{
			zip.close();
		}
		Log.d(typeUtils.LOG_TAG, "Opened " + zipFileName);
	}

	public ZipEntryRO[] getAllEntries()
	{
		return mEntries.toArray(new ZipEntryRO[mEntries.size()]);
	}
}
