package com.lannotro.dlsa;

import android.app.Activity;
import android.content.Intent;

/**
 * In-app purchases; purchase requests of IAP's own carry IAP_REQUEST_CODE.
 */
public class IAP
{
	static final int IAP_REQUEST_CODE = 10001;

	public static void SetActivity(Activity activity)
	{
	}

	/**
	 * True when the result belongs to a purchase request of IAP's own, so nobody else takes it.
	 */
	public static boolean HandleActivityResult(int requestCode, int resultCode, Intent data)
	{
		return requestCode == IAP_REQUEST_CODE;
	}
}
