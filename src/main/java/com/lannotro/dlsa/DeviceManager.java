/*
 * Static helpers that report facts about the device (connectivity, an identifier, build strings,
 * the first Google account, locale, battery, free storage, CPU count, display density) and hold
 * the latest game-controller input. Several queries dereference mActivity without a null check, so
 * SetActivity must run before them. The controller setters write into shared static fields that
 * the matching getters read back, and buttons are kept as one bitmask.
 */
package com.lannotro.dlsa;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.os.Vibrator;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.InputDevice;

import java.io.File;
import java.io.FileFilter;
import java.util.Currency;
import java.util.Locale;
import java.util.regex.Pattern;

public class DeviceManager
{

	/**
	 * Set by SetActivity and shared by every query that needs a Context, a system service or the
	 * window.
	 */
	public static MainActivity mActivity = null;
	public static Intent batteryStatus = null;

	public static void SetActivity(MainActivity activity) {
		mActivity = activity;
		
		IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
		// Registering a null receiver for the sticky battery intent returns the last broadcast
		// once, so batteryStatus is a snapshot, taken again by GetDeviceBatteryLevel.
		batteryStatus = activity.getApplicationContext().registerReceiver(null, ifilter);
	}	

	/**
	 * Returns 0 when there is no active network or it is neither connected nor connecting, 1 when
	 * it is Wi-Fi, and 2 for any other connected type, such as mobile data.
	 */
	public static int GetinternetConnectivity() {
		
		int iRet = 0; 
	
	    ConnectivityManager cm =
	        (ConnectivityManager) mActivity.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

	    // test for connection
	    boolean bConnection = activeNetwork != null && activeNetwork.isConnectedOrConnecting();
	    if(bConnection)
	    {
	    	// test for wifi connection
	    	boolean bWifi = activeNetwork.getType() == ConnectivityManager.TYPE_WIFI;
	    	iRet = bWifi ? 1 : 2;
	    }
	
		return iRet;
	}
	
	/**
	 * Returns ANDROID_ID, or the telephony device ID when ANDROID_ID equals the listed value.
	 * Returns null when no activity is set.
	 */
	public static String GetDeviceID()
	{
		String deviceId = null;
		// Records which branch ran, for the log line only: 1 means no activity, 2 means the
		// telephony ID was null, 3 means the telephony ID was used, and 4 means ANDROID_ID was
		// kept.
		int iPath = 1;
		if( mActivity != null )
		{
			deviceId = Settings.Secure.getString(mActivity.getApplicationContext().getContentResolver(), Settings.Secure.ANDROID_ID);
			
			//HACK - fall back to the telephony device ID when ANDROID_ID is the known shared value
			if( "9774d56d682e549c".equals(deviceId) )
			{
				TelephonyManager tManager = (TelephonyManager)mActivity.getSystemService(Context.TELEPHONY_SERVICE);
				String uid1 = tManager.getDeviceId();

				deviceId = uid1;
				iPath = 2;
				if( uid1 != null )
				{
					iPath = 3;
				}
			} else {
				iPath = 4;
			}
				
		}
		Log.d("EB:", " " + deviceId + " " + iPath);
		return deviceId;
	}
	
	public static String GetDeviceType()
	{
		return Build.MANUFACTURER + " " + Build.MODEL;
	}
	
	public static String GetOS()
	{
		return Build.VERSION.RELEASE;
	}
	
	public static String GetBoard()
	{
		return Build.BOARD;
	}
	
	public static String GetDisplay()
	{
		return Build.DISPLAY;
	}
	
	public static String GetHardware()
	{
		return Build.HARDWARE;
	}

	public static String GetDeviceTypeAndOS()
	{
		return Build.MANUFACTURER + " " + Build.MODEL + " " + Build.VERSION.RELEASE;
	}
	
	public static String GetDeviceInformationString()
	{
		// String concatenation prints a null device ID as "null" rather than throwing.
		String sInfo = "Device ID: " + GetDeviceID() + ", Device Type: " +  GetDeviceType() + ", OS: " +  GetOS() + ", Board: " + GetBoard() + ", Display: " + GetDisplay() + ", Hardware: " + GetHardware();
		return sInfo;
	}
	
	public static String GetAccountUsername()
	{
		Account[] accounts = AccountManager.get(mActivity.getApplicationContext()).getAccountsByType("com.google");
		// Takes the name of the first account of type "com.google", or null when the device has
		// none.
		return accounts.length > 0 && accounts[0] != null ? accounts[0].name : null;
	}
	
	public static String GetDefaultLanguageISO3()
	{
		// Locale.toString gives language and country joined by an underscore, for example "en_US".
		return mActivity.getApplicationContext().getResources().getConfiguration().locale.toString();
	}

	public static float GetDeviceBatteryLevel() {
		// Re-reads the sticky broadcast so the level is current, not the snapshot taken in
		// SetActivity.
		batteryStatus = mActivity.getApplicationContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));

		int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
		int iscale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);

		// The result is a fraction, not a percent: level 45 over scale 100 gives 0.45.
		float batteryPct = (float)level / (float)iscale;
		
		return batteryPct;
	}
	
	public static String GetCurrencyCode()
	{
		Locale locale = mActivity.getApplicationContext().getResources().getConfiguration().locale;
		// The currency comes from the locale's country, so a UK locale gives "GBP".
		Currency currency = Currency.getInstance( locale );
		return currency.getCurrencyCode();
	}
	
	
	public static int GetAvailableMemory() {
		StatFs statFs = new StatFs(Environment.getExternalStorageDirectory().getAbsolutePath());
		// The long casts keep the product from overflowing int: 1,000,000 blocks of 4096 bytes is
		// 4,096,000,000 bytes, and dividing by 1048576 gives 3906 MB.
		long lFreeMB = (((long)statFs.getAvailableBlocks() * (long)statFs.getBlockSize())) / 1048576;
		
		Log.d("MEM", "Free Memory: "+ lFreeMB + "MB");

		return (int)lFreeMB;
	}
	public static void Vibrate(int iMilliSeconds)
	{
		Vibrator v = (Vibrator) mActivity.getSystemService(Context.VIBRATOR_SERVICE);
		v.vibrate(iMilliSeconds);
	}

	public static float ConversionDPtoPX(int dp)
	{
		DisplayMetrics metrics = new DisplayMetrics();
		mActivity.getWindowManager().getDefaultDisplay().getMetrics( metrics );

		// The 0.5 offset is added, but the value stays a float, so 10 dp at density 2.0 returns
		// 20.5.
		return (float)dp * metrics.density + 0.5f;
	}

	public static void CheckControllerConnected()
	{
		int[] iDevices = InputDevice.getDeviceIds();
		for(int i = 0; i < iDevices.length; i++)
		{
			InputDevice device = InputDevice.getDevice(iDevices[i]);
			if(device != null)
			{
				int iSource = device.getSources();
				// Source constants combine a class bit with device bits, so the test requires
				// every bit of SOURCE_GAMEPAD to be present.
				if( (iSource&InputDevice.SOURCE_GAMEPAD) ==  InputDevice.SOURCE_GAMEPAD)
				{
					  Log.d("","");
				}
				if( (iSource&InputDevice.SOURCE_CLASS_JOYSTICK) ==  InputDevice.SOURCE_CLASS_JOYSTICK)
				{
					  Log.d("","");
				}

			}
		}
	}

	/**
	 * Controller state written by the setters below and read by the getters. It is static, so all
	 * callers share one controller.
	 */
	static boolean bControllerConnected = false;
	static int iControllerButtons = 0;
	static float fControllerAxisX = 0.0f;
	static float fControllerAxisY = 0.0f;

	public static void SetControllerConnected(boolean bConnected)
	{
		bControllerConnected = bConnected;
	}

	public static void SetControllerButtons(int iButtons)
	{
		// OR adds buttons without touching the others: 0b01 then 0b10 gives 0b11, and
		// ClearControllerButtons(0b01) then leaves 0b10.
		iControllerButtons |= iButtons;
	}

	public static void ClearControllerButtons(int iButtons)
	{
		iControllerButtons &= ~iButtons;
	}

	public static void SetControllerAxisX(float fVal)
	{
		fControllerAxisX = fVal;
	}

	public static void SetControllerAxisY(float fVal)
	{
		fControllerAxisY = fVal;
	}

	public static boolean GetControllerConnected() { return bControllerConnected; }
	public static int GetControllerButtons() { return iControllerButtons; }
	public static float GetControllerAxisX() { return fControllerAxisX; }
	public static float GetControllerAxisY() { return fControllerAxisY; }

	/**
	 * Counts the entries in /sys/devices/system/cpu whose whole name is "cpu" followed by digits,
	 * so cpu0 to cpu3 gives 4 and entries like cpufreq are skipped. Any exception, including
	 * listFiles returning null so that files.length throws, yields 1.
	 */
	public static int GetCPUCores()
	{
		int iCores = 1;

		try 
		{
			File dir = new File("/sys/devices/system/cpu/");
		    	
			class CpuFilter implements FileFilter {
		        @Override
		        public boolean accept(File pathname) {
		            if(Pattern.matches("cpu[0-9]+", pathname.getName())) {
		                return true;
		            }
		            return false;
		        }      
		    }
		 
		    File[] files = dir.listFiles(new CpuFilter());
			iCores = files.length;

		} 
		catch( Exception e ) 
		{ 
		    //assume error means only one CPU core exists
			iCores = 1;
		}

		return iCores;
	}
}
