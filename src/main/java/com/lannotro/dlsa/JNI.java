/*
 * Declares the native engine's entry points as static methods, so Java code calls straight into
 * native code. Each call throws UnsatisfiedLinkError until the library that implements it has been
 * loaded.
 */
package com.lannotro.dlsa;

import android.content.Context;
import android.content.res.AssetManager;

/**
 * Bridge to the native engine, libDLS2, which MainActivity loads.
 */
public class JNI
{
	/**
	 * Besides percentages such as 25, ExpansionDownloadTest shows negative values from -1 to -4
	 * passed here for download states.
	 */
	public static native void setExpansionProgress(int iProgress);
	public static native void setExpansionPath(String sPath);
	public static native void setExpansionRequired(boolean bRequired);
	public static native void AddTouch(float fX, float fY, int iAction);
	public static native void backButtonPressed();
	public static native void SetScreenSize(float fInches);
	public static native void SetScreen(int iWidth, int iHeight);
	public static native void step();
	public static native void appPaused();
	public static native void appResumed();
	public static native void appDestroyed();
	public static native void getAssetManager(AssetManager assetManager);
	public static native void setExternalFilesDir(String sPath);
	public static native void getJNIEnv(Context context);
	public static native void setDeviceModel(String sModel);
	public static native void areConnectedToFacebook();
	public static native void areConnectedToGoogle();
	public static native void SafeModeResetCustomData();
	public static native void SafeModeResetCurrentSeason();
	public static native void SafeModeSupportRestore(String sDeviceID);
}
