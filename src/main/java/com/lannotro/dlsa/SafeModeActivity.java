/*
 * Provides a safe-mode screen of recovery actions on the game's saved files: sending them as a zip
 * attachment, deleting saved match, replay, cup and profile files, native resets, and unpacking a
 * support archive. Each method that takes a View and ends in Question stores the chosen action in
 * the static meAction and shows the confirm layout. Confirm then restores the main layout, runs
 * the matching action and writes a result line, while Cancel only restores the layout. File
 * actions use the app's external files directory, or internal storage when that is unavailable.
 * Pressing back ends the whole process.
 */
package com.lannotro.dlsa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class SafeModeActivity extends Activity {


	/*
	 * Android Lifecycle
	 */
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.safe_mode);
		
		// meAction is static, so a choice from an earlier instance would otherwise remain;
		// resetting it means Confirm does nothing until a Question method runs.
		meAction = EACTION.ACTION_NONE;
		
		BootManager.SetBootNumber(0);
		
	}
	
	protected void onResume() {
		super.onResume();
		
		// SendProfile stores the zip it passes to the share chooser here; when the user returns
		// and the activity resumes, the attachment is deleted and the reference cleared, so it is
		// removed at most once.
		if (mCopiedFile != null) {
			mCopiedFile.delete();
			mCopiedFile = null;
		}
		
	}
	
	protected void onDestroy() {
		super.onDestroy();
	}
	
	public void onStop() {
		super.onStop();
	}
	
	
	/*
	 * Functionality
	 */
	
	private enum EACTION {
		/**
		 * Confirm has no case for this value, so confirming with it only restores the main layout
		 * and leaves the result text unchanged.
		 */
		ACTION_NONE,
		ACTION_SEND_PROFILE,
		ACTION_DELETE_SAVE_MATCH,
		ACTION_DELETE_REPLAYS,
		ACTION_RESET_CUSTOM_DATA,
		ACTION_RESET_CUPS,
		ACTION_RESET_SEASON,
		ACTION_RESET_PROFILE,
		ACTION_SUPPORT_RESTORE,
		ACTION_EXIT_SAFEMODE,
	}
	
	private static EACTION meAction;
	/**
	 * Zip attachment waiting to be deleted in onResume; null when nothing is pending.
	 */
	private static File mCopiedFile = null;
	/**
	 * Result of SupportRestore, read by Confirm right after the call.
	 */
	private static boolean m_bFoundSupportRestore;
	
	public void onBackPressed () {
		super.onBackPressed();

		// kill the process completely
		int nPid = android.os.Process.myPid();
		// super.onBackPressed finishes the activity first; killing our own pid then ends every
		// component in the app's process, not just this screen.
		android.os.Process.killProcess(nPid);
	}
	
	public void DeleteFiles(String sExcludeFile) {
		
		// NOTE: this deletes every file in the directory except the excluded one
		
		Application app = getApplication();
		// Directory rule shared by every file action here: getExternalFilesDir returns null when
		// external storage is unavailable, and the internal files dir is used instead.
		File pFile = app.getExternalFilesDir(null);
		if (pFile == null) {
			pFile = app.getFilesDir();
		}

		boolean bExcludeFile = false;
		if (sExcludeFile != null) {
			bExcludeFile = true;
		}

		File[] pExternalFiles = pFile.listFiles();
		int iFile;
		for (iFile = 0; iFile < pExternalFiles.length; iFile++) {
			File foundFile = pExternalFiles[iFile];
			// Matching uses the exact file name only; a null sExcludeFile turns the exclusion off,
			// so every entry is deleted.
			if (bExcludeFile && foundFile.getName().equals(sExcludeFile)) {
				continue;
			}

			// File.delete removes a subdirectory only when it is empty, so populated
			// subdirectories remain.
			foundFile.delete();
		}
	}
	
	private void WriteToZip(ZipOutputStream zipOutput, FileInputStream inputStream, String sFilename)
	{
		try {
			// putNextEntry also closes the previous open entry, so callers need no closeEntry
			// between files.
			zipOutput.putNextEntry(new ZipEntry(sFilename));
			byte data[] = new byte[1024];
			int iCount;
			// Copies in 1024-byte chunks; read returns -1 at end of file, which ends the loop.
			while((iCount = inputStream.read(data)) > 0) {
				zipOutput.write(data, 0, iCount);
			}
			inputStream.close();
		} catch (IOException e) {
			// A failed file is reported with a toast and skipped; the caller continues with the
			// next file on the same zip stream.
			e.printStackTrace();
			
			String sText = "Unable to add " + sFilename + " to zip.";
			Application app = getApplication();
			Toast pToast = Toast.makeText(app.getApplicationContext(), sText, Toast.LENGTH_SHORT);
			pToast.show();
		}		
	}
	
	public void SendProfileQuestion(View pView) {
		// Only records the choice; nothing is sent until Confirm.
		meAction = EACTION.ACTION_SEND_PROFILE;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Are you sure you want to send us your profile data?");

	}
	
	public void SendProfile() {
		Intent pIntent = new Intent (Intent.ACTION_SEND);
		// This type is replaced by application/zip once the attachment exists; if building the zip
		// throws, the intent is never started.
		pIntent.setType("message/rfc822");
		pIntent.putExtra(Intent.EXTRA_EMAIL, new String[] {"profiledata@mail.example"});
		pIntent.putExtra(Intent.EXTRA_SUBJECT, "DLS Android Profile Data");
		String sMessage = DeviceManager.GetDeviceInformationString();
		pIntent.putExtra(Intent.EXTRA_TEXT, sMessage);

		Application app = getApplication();
		File file = app.getExternalFilesDir(null);
		if (file == null)
		{
			file = app.getFilesDir();
		}

		// The zip goes to an Attachments folder at the top of external storage, created if
		// missing, not to the app directory.
		String sDirectory = Environment.getExternalStorageDirectory() + "/Attachments/";
		File fDirectory = new File(sDirectory);
		if (!fDirectory.exists()) {
			fDirectory.mkdirs();
		}

		// Holds zip data despite the .dat name; FileOutputStream truncates any earlier copy.
		File writeTo = new File(sDirectory, "profile_data.dat");
		try {
			ZipOutputStream zipOutput = new ZipOutputStream(new FileOutputStream(writeTo.toString()));
			File pFile;

			String sDir = file.toString();

			// profile
			pFile = new File(sDir + "/myprofile.xml");
			// Each candidate is added only if present, so a missing save just leaves its entry out
			// of the archive.
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "myprofile.xml");
			}

			// saved seasons
			for (int i = 0; i < 5; ++i)
			{
				// Slots 0 to 4, SeasonSave0.xml through SeasonSave4.xml, the same range
				// ResetProfile deletes.
				pFile = new File(sDir + "/SeasonSave" + i + ".xml");
				if (pFile.exists())
				{
					FileInputStream inputStream = new FileInputStream(pFile.toString());
					WriteToZip(zipOutput, inputStream, "SeasonSave" + i + ".xml");
				}
			}

			// Dream Team
			pFile = new File(sDir + "/DreamTeam.xml");
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "DreamTeam.xml");
			}

			// Team to player links
			pFile = new File(sDir + "/teamplayerlinks.dat");
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "teamplayerlinks.dat");
			}

			// Player development data
			pFile = new File(sDir + "/playerdevelopment.dat");
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "playerdevelopment.dat");
			}

			// custom data
			int iTeamID = 0;
			// Only team id 0 is collected.
			pFile = new File(sDir + "/customdata_" + iTeamID + ".dat");
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "customdata_" + iTeamID + ".dat");
			}

			// custom team logos
			pFile = new File(sDir + "/t258.png");
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "t258.png");
			}
			pFile = new File(sDir + "/t258_thumb.png");
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "t258_thumb.png");
			}

			// save match
			pFile = new File(sDir + "/currentmatch.dat");
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "currentmatch.dat");
			}

			// transfers
			pFile = new File(sDir + "/transfers0_backup.dat");
			if (pFile.exists())
			{
				FileInputStream inputStream = new FileInputStream(pFile.toString());
				WriteToZip(zipOutput, inputStream, "transfers0_backup.dat");
			}

			// Closing writes the zip's central directory, which must happen before the file is
			// attached.
			zipOutput.close();

			pIntent.setType("application/zip");
			pIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(writeTo));
			// Recorded before the chooser starts, so onResume deletes the attachment once the user
			// comes back.
			mCopiedFile = writeTo;
			
			Intent pDefaultEmailClient = Intent.createChooser(pIntent, null);
			startActivity(pDefaultEmailClient);
			
		} catch (Exception e) {
			e.printStackTrace();
			
			// Catches any exception, such as a source file or the zip failing to open, and shows
			// only a toast.
			Toast pToast = Toast.makeText(app.getApplicationContext(), "Unable to send email", Toast.LENGTH_SHORT);
			pToast.show();
		}
	}
	
	public void DeleteSaveMatchQuestion(View pView) {
		meAction = EACTION.ACTION_DELETE_SAVE_MATCH;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Are you sure you want to delete your save match?");
	}
	
	public void DeleteSaveMatch() {
		
		Application app = getApplication();
		File file = app.getExternalFilesDir(null);
		if (file == null) {
			file = app.getFilesDir();
		}
		// Only currentmatch.dat in the files directory is removed.
		File fCurrentMatch = new File(file.toString() + "/currentmatch.dat");
		if (fCurrentMatch.exists()) {
			fCurrentMatch.delete();
		}
	}
	
	public void DeleteReplaysQuestion(View pView) {
		meAction = EACTION.ACTION_DELETE_REPLAYS;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Are you sure you want to delete your replays?");
	}
	
	public void DeleteSavedReplays() {
		
		Application app = getApplication();
		File file = app.getExternalFilesDir(null);
		if (file == null) {
			file = app.getFilesDir();
		}
		
		// FileManager is initialised with this activity before the count and name lookups below.
		FileManager.Initialise(this);
		int iNumReplays = FileManager.GetFilesWithExtension(".rep");
		// Walks indexes from count-1 down to 0; with 3 replays it asks for names 2, 1, 0, each
		// joined to the files directory and deleted if it exists.
		for (int iReplay = iNumReplays - 1; iReplay >= 0; --iReplay) {
			String sFilename = FileManager.GetFileNameWithExtension(".rep", iReplay);
			File fReplay = new File(file.toString() + "/" + sFilename);
			if (fReplay.exists()) {
				fReplay.delete();
			}
		}
	}
	
	public void ResetCustomDataQuestion(View pView) {
		meAction = EACTION.ACTION_RESET_CUSTOM_DATA;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Are you sure you want to reset your custom data?");
	}
	
	public void ResetCustomData() {
		
		// The reset runs in native code; no file is touched on the Java side.
		JNI.SafeModeResetCustomData();
	}
	
	public void ResetEndOfSeasonCupsQuestion(View pView) {
		meAction = EACTION.ACTION_RESET_CUPS;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Are you sure you want to reset the end of season cup saves? This will delete your international cup, classic cup, first touch challenge and friendly saves if they exist.");
	}
	
	public void ResetEndOfSeasonCups() {
		
		Application app = getApplication();
		File file = app.getExternalFilesDir(null);
		if (file == null) {
			file = app.getFilesDir();
		}
		
		// start at 1 to skip the main season save
		for (int iSeasonSave = 1; iSeasonSave < 5; ++iSeasonSave) {
			// Locale.US keeps the digits ASCII; this yields <dir>/SeasonSave1.xml through
			// <dir>/SeasonSave4.xml.
			String sFilename = String.format(Locale.US, "%s/SeasonSave%d.xml", file.toString(), iSeasonSave);
			File fSeason = new File(sFilename);
			if (fSeason.exists()) {
				fSeason.delete();
			}
		}
		
		// also delete any match we are currently saved in
		File fCurrentMatch = new File(file.toString() + "/currentmatch.dat");
		if (fCurrentMatch.exists()) {
			fCurrentMatch.delete();
		}
	}
	
	public void ResetCurrentRegularSeasonQuestion(View pView) {
		meAction = EACTION.ACTION_RESET_SEASON;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Are you sure you want to reset the current season save? This will reset to week 1 of the current season in progress.");
	}
	
	public void ResetCurrentRegularSeason() {
		
		Application app = getApplication();
		File file = app.getExternalFilesDir(null);
		if (file == null) {
			file = app.getFilesDir();
		}
		
		// Native reset first, then the saved match file is removed as well.
		JNI.SafeModeResetCurrentSeason();
		
		// also delete any match we are currently saved in
		File fCurrentMatch = new File(file.toString() + "/currentmatch.dat");
		if (fCurrentMatch.exists()) {
			fCurrentMatch.delete();
		}
	}

	public void ResetProfileQuestion(View pView) {
		meAction = EACTION.ACTION_RESET_PROFILE;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Are you sure you want to reset your profile? This will also reset your season, dream team and transfers.");
	}
	
	/**
	 * Order: native custom-data reset, then season slots, links, profile, dream team, player
	 * development and saved match, and finally every replay through DeleteSavedReplays, which
	 * resolves the directory again itself.
	 */
	public void ResetProfile() {
		
		Application app = getApplication();
		File file = app.getExternalFilesDir(null);
		if (file == null) {
			file = app.getFilesDir();
		}
		
		// remove custom data leaving default teams and players
		ResetCustomData();
		
		// remove all season saves
		for (int iSeasonSave = 0; iSeasonSave < 5; ++iSeasonSave) {
			// Starts at 0, so unlike ResetEndOfSeasonCups the first slot is deleted too.
			String sFilename = String.format(Locale.US, "%s/SeasonSave%d.xml", file.toString(), iSeasonSave);
			File fSeason = new File(sFilename);
			if (fSeason.exists()) {
				fSeason.delete();
			}
		}
		
		// remove team to player links
		File fLinks = new File(file.toString() + "/teamplayerlinks.dat");
		if (fLinks.exists()) {
			fLinks.delete();
		}
		
		// remove profile
		File fProfile = new File(file.toString() + "/myprofile.xml");
		if (fProfile.exists()) {
			fProfile.delete();
		}
		
		// remove dream team
		File fDreamTeam = new File(file.toString() + "/DreamTeam.xml");
		if (fDreamTeam.exists()) {
			fDreamTeam.delete();
		}
		
		// remove player development data
		File fPlayerDevelopment = new File(file.toString() + "/playerdevelopment.dat");
		if (fPlayerDevelopment.exists()) {
			fPlayerDevelopment.delete();
		}
		
		// also delete any match we are currently saved in
		File fCurrentMatch = new File(file.toString() + "/currentmatch.dat");
		if (fCurrentMatch.exists()) {
			fCurrentMatch.delete();
		}
		
		// remove all replays
		DeleteSavedReplays();
	}
	
	public void SupportRestoreQuestion(View pView) {
		meAction = EACTION.ACTION_SUPPORT_RESTORE;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Only tap Yes if you have recently been in contact with Support at Bluefield Games - if you haven't then this could corrupt your profile data.");
	}
	
	/**
	 * m_bFoundSupportRestore becomes true once the archive yields at least one entry. If the
	 * archive cannot be opened or read to its end, it is false and Confirm reports failure.
	 */
	public void SupportRestore() {
		
		// Cleared first so that a previous run's result cannot reach Confirm.
		m_bFoundSupportRestore = false;
		
		// search for a support file that matches our device id
		String sDeviceID = DeviceManager.GetDeviceID();
		JNI.SafeModeSupportRestore(sDeviceID);
		
		// attempt to unzip the support file
		Application app = getApplication();
		File file = app.getExternalFilesDir(null);
		if (file == null) {
			file = app.getFilesDir();
		}
		
		// Opens <files dir>/<device id>.dat as a zip; if the file is missing,
		// FileNotFoundException is an IOException, so the catch leaves the flag false.
		try (InputStream is = new FileInputStream(file.toString() + "/" + sDeviceID + ".dat");
			ZipInputStream zis = new ZipInputStream(new BufferedInputStream(is))) {

			ZipEntry ze;
			int count;
			byte[] buffer = new byte[1024];
			// Canonical base with a trailing separator, so a sibling directory whose name only
			// starts with the same text fails the prefix test.
			String sBasePath = file.getCanonicalPath() + File.separator;
			while ((ze = zis.getNextEntry()) != null) {
				// Set for any entry, including ones skipped below.
				m_bFoundSupportRestore = true;
				String filename = ze.getName();
				
				// do not unzip a current match file
				if (filename.equals("currentmatch.dat")) continue;
				
				// only unzip entries that stay inside the files directory
				File fEntry = new File(file.toString() + "/" + filename);
				// An entry such as ../x.dat resolves outside the base and is skipped without
				// writing.
				if (!fEntry.getCanonicalPath().startsWith(sBasePath)) continue;
				
				// Need to create directories if not exists, or it will trigger a FileNotFound exception
				if (ze.isDirectory()) {
					fEntry.mkdirs();
					continue;
				}

				try (FileOutputStream fout = new FileOutputStream(fEntry)) {
					// Reads until the current entry ends (read returns -1) and overwrites any
					// existing file of that name; zis stays open for the next entry.
					while ((count = zis.read(buffer)) != -1) {
						fout.write(buffer, 0, count);             
					}
				}
				zis.closeEntry();
			}

			zis.close();
			
			// also delete any match we are currently saved in
			File fCurrentMatch = new File(file.toString() + "/currentmatch.dat");
			if (fCurrentMatch.exists()) {
				fCurrentMatch.delete();
			}
		} catch(IOException e) {
			e.printStackTrace();
			// A read error partway through also marks failure, but files already written stay in
			// place.
			m_bFoundSupportRestore = false;
			return;
		}
	}
	
	public void ExitSafeModeQuestion(View pView) {
		meAction = EACTION.ACTION_EXIT_SAFEMODE;
		setContentView(R.layout.safe_mode_confirm);
		
		TextView pText = (TextView)findViewById(R.id.confirmText);
		pText.setText("Are you sure you want to exit safe mode?");
	}
	
	public void ExitSafeMode() {
		
		MainActivity.mbEnterSafeMode = false;
		
		// Confirm still sets its result text after this returns, on an activity that is finishing.
		finish();
	}
	
	public void Cancel(View pView) {
		// meAction keeps its value; only the layout changes.
		setContentView(R.layout.safe_mode);
	}
	
	public void Confirm(View pView) {
		
		// The main layout is restored before the action runs, so textResult exists to receive the
		// outcome.
		setContentView(R.layout.safe_mode);
		TextView pText = (TextView)findViewById(R.id.textResult);
		
		switch (meAction) {
			case ACTION_SEND_PROFILE:
				SendProfile();
				// SendProfile reports failures only by toast, so this text appears whether or not
				// the chooser opened.
				pText.setText("Profile send attempted");
				break;
			case ACTION_DELETE_SAVE_MATCH:
				DeleteSaveMatch();
				pText.setText("Saved Match Deleted");
				break;
			case ACTION_DELETE_REPLAYS:
				DeleteSavedReplays();
				pText.setText("Replays Deleted");
				break;
			case ACTION_RESET_CUSTOM_DATA:
				ResetCustomData();
				pText.setText("Custom Data Reset");
				break;
			case ACTION_RESET_CUPS:
				ResetEndOfSeasonCups();
				pText.setText("End of Season Cups Reset");
				break;
			case ACTION_RESET_SEASON:
				ResetCurrentRegularSeason();
				pText.setText("Current Regular Season Reset");
				break;
			case ACTION_RESET_PROFILE:
				ResetProfile();
				pText.setText("Profile Reset");
				break;
			case ACTION_SUPPORT_RESTORE:
				SupportRestore();
				// True means the archive had entries and was read to its end.
				if (m_bFoundSupportRestore) {
					pText.setText("Profile restore successful");
				} else {
					pText.setText("Profile restore failed. Please contact Bluefield Games");
				}
				break;
			case ACTION_EXIT_SAFEMODE:
				ExitSafeMode();
				pText.setText("Exiting safe mode. Restarting Dream League Soccer");
				break;
		}
	}
	
}
