// Stand-in for the licensing library's AESObfuscator: keeps what it is handed; does no crypto.
package com.google.android.vending.licensing;

public class AESObfuscator
{
	public final byte[] salt;
	public final String applicationId;
	public final String deviceId;

	public AESObfuscator(byte[] salt, String applicationId, String deviceId)
	{
		this.salt = salt;
		this.applicationId = applicationId;
		this.deviceId = deviceId;
	}
}
