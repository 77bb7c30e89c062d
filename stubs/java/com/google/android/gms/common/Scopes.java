// Stand-in for Google Play services' Scopes constants.
package com.google.android.gms.common;

public class Scopes
{
	public static final String PLUS_LOGIN = "https://www.googleapis.com/auth/plus.login";
}
