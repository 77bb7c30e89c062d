// Stand-in for Google Play services' GooglePlayServicesUtil: answers from a public field; the dialog is a plain AlertDialog.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GooglePlayServicesUtil
{
	// Only a test sets another code.
	public static int availability = ConnectionResult.SUCCESS;

	public static int isGooglePlayServicesAvailable(Context context)
	{
		return availability;
	}

	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode)
	{
		return new AlertDialog.Builder(activity)
				.setMessage("Google Play services is unavailable (error " + errorCode + ")")
				.create();
	}
}
