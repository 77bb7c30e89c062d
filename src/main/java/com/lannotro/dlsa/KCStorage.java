/*
 * Stores and reads string settings in one private SharedPreferences file whose name defaults to
 * MySettings. SetActivity must be called before any save, load or check, since each opens the file
 * through that activity; SetSettingName redirects later calls to another file.
 */
package com.lannotro.dlsa;

import android.app.Activity;
import android.content.SharedPreferences;

public class KCStorage
{
    static Activity m_Activity;
    
    private static String PREFS_NAME = "MySettings";
    
    public static void SetActivity(Activity act)
    {
    	m_Activity = act;
    }
    
    public static void SetSettingName(String name)
    {
    	PREFS_NAME = name;
    }
    
	public static void SaveSetting(String settingName, String settingValue)
	{    	
    	SharedPreferences settings = m_Activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    	SharedPreferences.Editor editor = settings.edit();
    	editor.putString(settingName, settingValue);

    	// Commit the edits!
    	editor.commit();
	}
	
	public static String LoadSetting(String settingName)
	{
    	SharedPreferences settings = m_Activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    	// Missing keys read as an empty string, so use SettingExisits to tell an absent key from
    	// an empty value.
    	String settingValue = settings.getString(settingName, "");
    	
    	return settingValue;
	}
	
	public static boolean SettingExisits(String settingName)
	{
    	SharedPreferences settings = m_Activity.getSharedPreferences(PREFS_NAME, Activity.MODE_PRIVATE);
    	return settings.contains(settingName);
	}
}
