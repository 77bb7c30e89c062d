/*
 * Lists and renames files in the app's external files directory, falling back to internal storage.
 * GetFilesWithExtension caches the matching names in listFiles, and GetFileNameWithExtension reads
 * from that cache. So a count must come first, and indexes run from 0 to count minus 1. Initialise
 * must set the activity before any call.
 */
package com.lannotro.dlsa;

import android.app.Activity;
import android.app.Application;

import java.io.File;
import java.io.FilenameFilter;

public class FileManager {

	private static final String LOG_TAG = "FileManager";

	/**
	 * Names from the latest GetFilesWithExtension call, in the order File.list returned them.
	 */
	private static String[] listFiles;

	private static Activity mActivity;

	public static void Initialise(Activity activity){
		mActivity = activity;
	}

	public static int GetFilesWithExtension(String extension )
	{
		int iFilesCount = 0;

		File path = mActivity.getExternalFilesDir(null);
		// Falls back to internal storage when external storage is unavailable, as RenameFile does.
		if( path == null )
		{
			path = mActivity.getFilesDir();
		}
			GenericExtFilter filter = new GenericExtFilter(extension);
			listFiles = null;
	
			listFiles = path.list(filter);
			// File.list returns null on an I/O error or when the path is not a directory, which is
			// counted as 0.
			iFilesCount = listFiles != null ? listFiles.length : 0;
		
		return iFilesCount;
	}

	public static String GetFileNameWithExtension(String extension, int iNumber )
	{
		
			// Indexes the cached listing, so it reflects files as they were at the last count.
			return listFiles[iNumber];
		
	}


	public static void RenameFile(String sOldFilename, String sNewFilename)
	{
		Application app = mActivity.getApplication();
		File file = app.getExternalFilesDir(null);
		if( file == null )
		{
			file = app.getFilesDir();
		}

		String sString = file.toString();
		File fileOld = new File(sString+"/"+sOldFilename);
		// Renames only when the old file exists in the chosen directory. Both names are taken as
		// relative to that directory.
		if( fileOld.exists() )
		{
			File fileNew = new File(sString+"/"+sNewFilename);
			fileOld.renameTo(fileNew);
		}
	}

	// Filename filter matching a given extension
	public static class GenericExtFilter implements FilenameFilter {

		private String ext;

		public GenericExtFilter(String ext) {
			this.ext = ext;
		}

		@Override
		public boolean accept(File dir, String name) {
			// A plain case-sensitive suffix test, so "png" matches both "a.png" and "apng", but
			// not "a.PNG".
			return (name.endsWith(ext));
		}
	}
}
