/*
 * Signs the player in to Google+ through a PlusClient, resolves connection failures with the Play
 * services resolution flow, loads the visible people into static friend lists, and hands off to
 * GooglePlayServicesManager.SignIn once connected. Init must run first because it builds the
 * client and progress dialog that every static method and callback relies on. All state lives in
 * static fields, so the callbacks of one instance feed the static Login, Logout, Post and
 * friend-count calls. A failure seen before the user asks to sign in is kept in mConnectionResult
 * for Login to resolve, and the resolution's outcome returns through OnActivityResult, which
 * reconnects.
 */
package com.lannotro.dlsa;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.Scopes;
import com.google.android.gms.plus.PlusClient;
import com.google.android.gms.plus.PlusShare;
import com.google.android.gms.plus.model.people.Person;
import com.google.android.gms.plus.model.people.PersonBuffer;

import java.util.ArrayList;
import java.util.List;

public class GooglePlusManager implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener, PlusClient.OnPeopleLoadedListener
{
	private static MainActivity mActivity;
	private static final String TAG = "GooglePlusManager";

    private static PlusClient mPlusClient;
    private static ConnectionResult mConnectionResult;
    private static ProgressDialog mConnectionProgressDialog;
    /**
     * Tags the resolution activity so OnActivityResult can tell its result apart from other
     * activity results.
     */
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    
    // Friend list data
    private static List<String> mFriendIDs = null;
    private static List<String> mFriendNames = null;
    private static List<String> mFriendPictureURLs = null;
    
    public GooglePlusManager()
    {
    }
    
    public void Init(MainActivity activity)
    {
    	mActivity = activity;
    	
    	// This object receives both the connection callbacks and the failure callbacks; the client
    	// asks for the PLUS_LOGIN scope.
    	mPlusClient = new PlusClient.Builder(activity, this, this).setScopes(Scopes.PLUS_LOGIN).build();
    	mConnectionProgressDialog = new ProgressDialog(activity);
    	mConnectionProgressDialog.setMessage("Signing in...");
    }
    
    
    @Override
    public void onConnected(Bundle connectionHint)
    {
        mPlusClient.getAccountName();
        
    	// Load visible people
    	mPlusClient.loadVisiblePeople(this, null);    	

    	// Dismiss the sign-in message
    	if (mConnectionProgressDialog.isShowing())
        	mConnectionProgressDialog.dismiss();
    	
    	// Connect to the game services client as well
    	GooglePlayServicesManager.SignIn();
    }

    @Override
    public void onDisconnected()
    {
        Log.d(TAG, "Disconnected");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result)
    {
        if (mConnectionProgressDialog.isShowing())
        {
            // The user clicked the sign-in button already. Start to resolve
            // connection errors. Wait until onConnected() to dismiss the
            // connection dialog.
            if (result.hasResolution())
            {
                try
                {
                    result.startResolutionForResult(mActivity, REQUEST_CODE_RESOLVE_ERR);
                }
                catch (IntentSender.SendIntentException e)
                {
                    // If the resolution intent cannot be sent, retry a plain connect, which may
                    // fail again and land back here.
                    mPlusClient.connect();
                }
            }
            else
            {
            	// No resolution is possible, so stop the spinner; the failure is not stored for a
            	// later Login.
            	mConnectionProgressDialog.dismiss();
            }
        }
        else
        {
            // Save the result and resolve the connection failure upon a user click.
            mConnectionResult = result;
        }
    }

	@Override 
    public void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken)
    {
    	if (status.getErrorCode() == ConnectionResult.SUCCESS)
    	{
        	// Fresh lists replace any earlier ones, so each successful load discards the previous
        	// friends.
        	mFriendIDs = new ArrayList<String>();
        	mFriendNames = new ArrayList<String>();
        	mFriendPictureURLs = new ArrayList<String>();
        	
        	try
        	{
        		int count = personBuffer.getCount();
        		for (int i = 0; i < count; i++)
        		{
        			Log.d(TAG, "Display Name: " + personBuffer.get(i).getDisplayName());
        			
                    Person currentPerson = personBuffer.get(i);
                    
                    // Each field is added only when present, so the three lists can differ in
                    // length and entries at one index need not belong to the same person.
                    if (currentPerson.hasId())
                    {
                        mFriendIDs.add(currentPerson.getId());                    	
                    }

                    if (currentPerson.hasDisplayName())
                    {
                    	mFriendNames.add(currentPerson.getDisplayName());                    	
                    }
                    
                    if (currentPerson.getImage().hasUrl())
                    {
                    	mFriendPictureURLs.add(currentPerson.getImage().getUrl());                    	
                    }
        		}
        	}
        	finally
        	{
        		// Closing in finally releases the buffer even if a getter throws mid-loop.
        		personBuffer.close();        		
        	}
    	}
    	else{
        	Log.e(TAG, "Error listing people: " + status.getErrorCode());    		
    	}
    }
	
	public static void Login()
	{
        // When already connected, go straight to the game services sign-in, just as onConnected
        // does after a fresh connection.
        if (!mPlusClient.isConnected())
        {
        	// The dialog and resolution UI are touched here, so the work is posted to the UI
        	// thread.
        	mActivity.runOnUiThread(new Thread(new Runnable (){
				@Override
				public void run()
				{
			        // With no stored failure, showing the spinner first makes onConnectionFailed
			        // treat any failure as user-initiated and resolve it at once.
			        if (mConnectionResult == null)
			        {
			        	mConnectionProgressDialog.show();
			            mPlusClient.connect();
			        }
			        else
			        {
			            try
			            {
			                mConnectionResult.startResolutionForResult(mActivity, REQUEST_CODE_RESOLVE_ERR);
			            }
			            catch (IntentSender.SendIntentException e)
			            {
			            	// Dropping the unusable result lets the next Login fall back to a
			            	// plain connect.
			            	mConnectionResult = null;
			                mPlusClient.connect();
			            }
			        }
				}}));
        }
        else
        {
    		GooglePlayServicesManager.SignIn();
        }
	}
	
	public static void Logout()
	{
		if (mPlusClient.isConnected())
		{
			// Clearing the default account before disconnecting drops the remembered account
			// choice.
			mPlusClient.clearDefaultAccount();
			mPlusClient.disconnect();
		}
	}
	

	public static boolean LoggedIn()
	{
		return mPlusClient.isConnected();
	}
	
    public void OnActivityResult(int requestCode, int responseCode, Intent intent)
    {
        // Only results tagged with the resolution code are handled; the share activity from Post
        // uses code 0 and is ignored here.
        if (requestCode == REQUEST_CODE_RESOLVE_ERR)
        {
	        if (responseCode == MainActivity.RESULT_OK)
	        {
	            // Clearing the saved failure stops Login from replaying a resolution that has
	            // already finished.
	            mConnectionResult = null;
	            mPlusClient.connect();
	        }
	        else if (responseCode == MainActivity.RESULT_CANCELED)
	        {
	        	// On cancel only the spinner is stopped; a saved mConnectionResult stays for the
	        	// next Login.
	        	if (mConnectionProgressDialog.isShowing())
	        		mConnectionProgressDialog.dismiss();
	        }
        }
    }
    
    public static void Post(String sText)
    {
        Intent shareIntent = new PlusShare.Builder(mActivity)
        .setType("text/plain").setText(sText).getIntent();
        mActivity.startActivityForResult(shareIntent, 0);
    }
    
    public static int GetNumberOfFriends()
    {
    	// Counts IDs only, and gives 0 before any successful people load.
    	return (mFriendIDs == null) ? 0 : mFriendIDs.size();
    }
}
