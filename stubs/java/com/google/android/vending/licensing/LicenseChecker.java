// Stand-in for the licensing library's LicenseChecker: keeps what it is handed; the licence server always refuses.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker
{
	// The reason dontAllow is given: the licence server refused.
	public static final int NOT_LICENSED = 1;

	public final Context context;
	public final ServerManagedPolicy policy;
	public final String encodedPublicKey;
	public LicenseCheckerCallback callback;

	public LicenseChecker(Context context, ServerManagedPolicy policy, String encodedPublicKey)
	{
		this.context = context;
		this.policy = policy;
		this.encodedPublicKey = encodedPublicKey;
	}

	public void checkAccess(LicenseCheckerCallback callback)
	{
		this.callback = callback;
		callback.dontAllow(NOT_LICENSED);
	}
}
