package com.lannotro.util;

public class typeUtils
{
	/**
	 * The tag com.lannotro.util logs under; MainActivity sets it at start.
	 */
	public static String LOG_TAG = "typeUtils";
}
