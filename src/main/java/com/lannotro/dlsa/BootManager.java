/*
 * Counts boots in a private app file to decide whether to start in safe mode. ShouldEnterSafeMode
 * reads the stored count, adds one and writes it back through SetBootNumber. It returns true once
 * the count reaches 4. SetContext must be called first.
 */
package com.lannotro.dlsa;

import android.content.Context;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class BootManager
{	
	static Context mContext = null;
	static final String mBootFile = "BootAttempts";
	
	public static void SetContext( Context context )
	{
	  mContext = context;
	}
	
	public static boolean ShouldEnterSafeMode()
	{
		 // With no file yet, the count stays 0 and 0 is written. Boots then store 1, 2, 3; the
		 // boot that stores 4 is the first to return true.
		 Integer iBootNumber = 0;
		 String data = "";
		 StringBuffer fileContent = new StringBuffer("");
		  
		 try 
		 { 
			 int ch;
			 FileInputStream fIn = mContext.openFileInput(mBootFile);
		  
			 if ((fIn) != null)
			 {
				 while ((ch = fIn.read()) != -1)
				 {
					 fileContent.append((char) ch);
				 }
				 fIn.close();
				 
				 data = new String(fileContent);
				 iBootNumber = Integer.parseInt(data);
				 iBootNumber++;
			  }
		  }
		  catch (FileNotFoundException e) 
		  {
			 e.printStackTrace();
		  }
		  catch (IOException e) 
		  { 
			 e.printStackTrace();
		  }
		  catch (NumberFormatException e)
		  {
			  e.printStackTrace();
			  // Unreadable contents restart the count at 1.
			  iBootNumber = 1;
		  }
		  
		  SetBootNumber( iBootNumber );
		  
		  
		  boolean bEnterSafeMode = true;
		  if (iBootNumber < 4)
		  {
			  bEnterSafeMode = false;
		  }

		  return bEnterSafeMode;
	}
	
	/**
	 * Replaces the whole file with the number as decimal text.
	 */
	public static void SetBootNumber( int iBootNumber )
	{
		Integer iBoot = iBootNumber;
		   
		try 
		{
		   FileOutputStream fOut = mContext.openFileOutput(mBootFile, Context.MODE_PRIVATE);
		   
		   if( fOut != null )
		   {
			   fOut.write( iBoot.toString().getBytes() );
		       fOut.close();
		   }
		}
		catch (FileNotFoundException error) 
		{
			error.printStackTrace();
		} 
		catch (IOException error) 
		{
			error.printStackTrace();
		}
	}
}
