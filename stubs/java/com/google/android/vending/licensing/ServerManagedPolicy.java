// Stand-in for the licensing library's ServerManagedPolicy: keeps what it is handed.
package com.google.android.vending.licensing;

import android.content.Context;

public class ServerManagedPolicy
{
	public final Context context;
	public final AESObfuscator obfuscator;

	public ServerManagedPolicy(Context context, AESObfuscator obfuscator)
	{
		this.context = context;
		this.obfuscator = obfuscator;
	}
}
