/*
 * Static helpers over the text clipboard service; onStart must run first, because the other
 * methods use the stored service.
 */
package com.lannotro.dlsa;

import android.content.Context;
import android.text.ClipboardManager;

public class ClipboardMngr
{
	private static ClipboardManager mClipboard;
	
	public static void onStart( Context context )
	{
		mClipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
	}
	
	public static void setText( String text )
	{
		mClipboard.setText( text );
	}
	
	public static String getText()
	{
		CharSequence charSeq = mClipboard.getText();
		if( charSeq != null )
			return charSeq.toString();
		// Returns null when the clipboard holds no text.
		return null;
	}
	
	public static boolean haveText()
	{
		return mClipboard.hasText();
	}
}
