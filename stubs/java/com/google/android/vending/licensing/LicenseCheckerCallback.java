// Stand-in for the licensing library's LicenseCheckerCallback interface.
package com.google.android.vending.licensing;

public interface LicenseCheckerCallback
{
	void allow(int policyReason);

	void dontAllow(int policyReason);

	void applicationError(int errorCode);
}
