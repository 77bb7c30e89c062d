/*
 * Wraps a Facebook SDK session for login, logout and posting to the user's feed. Login opens the
 * active session and, once it is open, fetches the /me user into mUser. mbLoggingIn covers the gap
 * until that answer arrives. LoggedIn needs both a user and an open session. Post stores its texts
 * and asks for publish_actions when the session lacks it, returning without posting; otherwise it
 * sends a POST to me/feed on an async task. OnActivityResult must receive the activity's results
 * so that the SDK's login and permission screens can complete the session.
 */
package com.lannotro.dlsa;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.facebook.FacebookRequestError;
import com.facebook.HttpMethod;
import com.facebook.Request;
import com.facebook.RequestAsyncTask;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

public class FacebookManager {
	private static final String LOG_TAG = "FacebookManager";

	/**
	 * Set by Init. Every toast, session open and package lookup goes through it.
	 */
	private static MainActivity mActivity = null;

	/**
	 * The /me user. Non-null means login finished. It is cleared by Logout and overwritten by each
	 * /me answer.
	 */
	private static GraphUser mUser = null;

	private static String mOuPictureURL;

	/**
	 * The permission that Post needs before it may publish.
	 */
	private static final List<String> PERMISSIONS = Arrays.asList("publish_actions");
	private static boolean pendingPublishReauthorization = false;
	
	/**
	 * The last post texts. They are saved by onSaveInstanceState and reused by Post when its
	 * matching argument is null.
	 */
	private static String mStrMessage = "";
	private static String mStrDescription = "";
	private static String mStrName = "";

	private static List<String> mFriendIDs = null;
	private static List<String> mFriendNames = null;
	private static List<String> mFriendPictureURLs = null;
	private static boolean mbInviteSending = false;
	private static boolean mbInviteSuccess = false;
	private static boolean mbInviteCancelled = false;
	/**
	 * True from the start of Login until the callback reports an exception or the /me request
	 * completes.
	 */
	private static boolean mbLoggingIn = false;

	
	static public void Init( MainActivity activity )
	{
		mActivity = activity;
		
		GetKeyHash();
	}

	static public boolean LoggedOrLoggingIn()
	{
		// Covers the window between calling Login and the /me response, when mUser is still null.
		return mbLoggingIn || (mUser != null);
	}
	
	static public void Login(boolean bInSafeMode)
	{
		// Set before the asynchronous open so that LoggedOrLoggingIn already reports true.
		mbLoggingIn = true;
		
		// The true argument lets the SDK show its login interface if no cached token opens the
		// session.
		Session.openActiveSession(mActivity, true, new Session.StatusCallback() {

			   @Override
			   public void call(Session session, SessionState state, Exception exception) {
				   
				   if( exception != null )
				   {
					   Toast.makeText(mActivity.getApplicationContext(), "Failed to log into Facebook: " + exception.toString(), Toast.LENGTH_LONG).show();
					   mbLoggingIn = false;
				   }
				   else if (session.isOpened()) 
				   {
					   // make request to the /me API
				       	Request.executeMeRequestAsync(session, new Request.GraphUserCallback() 
				       	{
				       		// callback after Graph API response with user object
				       		@Override
				       		public void onCompleted(GraphUser user, Response response) 
					       	{
				       			// Stored even when null, so a failed /me answer clears any earlier
				       			// user.
				       			mUser = user;
				       			mbLoggingIn = false;
				       			// No user means the /me request failed: the login ends without telling native code.
				       			if( user == null )
				       			{
				       				Toast.makeText(mActivity.getApplicationContext(), "Failed to log into Facebook", Toast.LENGTH_LONG).show();
				       				return;
				       			}
				       			JNI.areConnectedToFacebook();
								Toast.makeText(mActivity.getApplicationContext(), "Success - Logged into Facebook", Toast.LENGTH_LONG).show();
					       	}
				       	});
				   }
			   	}
		}); }

	static public void Logout()
	{
		Session session = Session.getActiveSession();
		// Only a session in the OPENED state is closed and its token cleared. mUser is cleared in
		// every case, so LoggedIn returns false afterwards.
		SessionState state = session != null ? session.getState() : null;
		if (state == SessionState.OPENED)  // the session is open 
		{
            session.closeAndClearTokenInformation();
		}
		mUser = null;
	}

	/**
	 * A user left over after the session closed reads as false. Both OPENED and
	 * OPENED_TOKEN_UPDATED count as open.
	 */
	public static boolean LoggedIn() 
	{
		boolean bRet = false;

		if( mUser != null )
		{
			Session session = Session.getActiveSession();
			if (session != null) 
			{
				SessionState state = session.getState();
				if (state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED) 
				{
					bRet = true;
				}
			}
		}

		return bRet;
	}

	/**
	 * Returns the Base64 SHA-1 digest of this package's first signing certificate; the return
	 * inside the loop stops after one. Base64.DEFAULT ends the string with a newline. Returns null
	 * when the package or algorithm is not found.
	 */
	public static String GetKeyHash() 
	{
		 try {
	            PackageInfo info = mActivity.getPackageManager().getPackageInfo("com.lannotro.dlsa", PackageManager.GET_SIGNATURES);
	            for (Signature signature : info.signatures) {
	                MessageDigest md = MessageDigest.getInstance("SHA");
	                md.update(signature.toByteArray());
	                
	                return Base64.encodeToString(md.digest(), Base64.DEFAULT);
	            }
	        } catch (PackageManager.NameNotFoundException e) {

	        } catch (NoSuchAlgorithmException e) {

	        }
	        return null;
	}
	
	/**
	 * Must be called from the activity's onActivityResult, or the SDK's login and permission
	 * screens never finish opening the session.
	 */
	static public void OnActivityResult( int requestCode, int resultCode, Intent data)
	{
		Session session = Session.getActiveSession();
		if (session != null) 
		{
		    session.onActivityResult(mActivity, requestCode, resultCode, data);
		}
	}

	
	/**
	 * True when every element of subset is in superset. An empty subset gives true.
	 */
	private static boolean isSubsetOf(Collection<String> subset, Collection<String> superset) 
	{
		for (String string : subset) {
			if (!superset.contains(string)) {
				return false;
			}
		}
		return true;
	}
	
	static public void onSaveInstanceState(Bundle outState) 
	{
	    outState.putString("name", mStrName);
	    outState.putString("description", mStrDescription);
	    outState.putString("message", mStrMessage);
	}
	
	/**
	 * Does nothing without an active session. Null arguments keep the previously stored texts.
	 */
	static public void Post( String sMessage, String sName, String sDescription)
	{
	    Session session = Session.getActiveSession();
	    if (session != null )
	    {
	    	if( sMessage != null )
	    		mStrMessage = sMessage;
	    	if( sName != null )
	    		mStrName = sName;
	    	if( sDescription != null )
	    		mStrDescription = sDescription;
	    	
            // Check for publish permissions    
            List<String> permissions = session.getPermissions();
            // Without publish_actions, the method asks for it and returns without posting. Post
            // must be called again after the grant, and null arguments there reuse the stored
            // texts.
            if (!isSubsetOf(PERMISSIONS, permissions)) 
            {
                pendingPublishReauthorization = true;
                Session.NewPermissionsRequest newPermissionsRequest = new Session
                        .NewPermissionsRequest(mActivity, PERMISSIONS);
                session.requestNewPublishPermissions(newPermissionsRequest);
                return;
            }
	    	
	        // A Thread is a Runnable, so runOnUiThread runs the wrapped run method on the UI
	        // thread; no new thread starts. The network call itself happens in RequestAsyncTask.
	        mActivity.runOnUiThread(new Thread(
	        		new Runnable(){
	        			
	        			@Override
	        			public void run()
	        			{
			        	    Bundle postParams = new Bundle();
			        	    postParams.putString("name", mStrName); //name parameters
			        	    postParams.putString("description", mStrDescription); 
			        	    postParams.putString("message", mStrMessage); 
			        	    
			        	    Request.Callback callback= new Request.Callback() 
			        	    {
			        	        @Override
			        	        public void onCompleted(Response response) 
			        	        {
			                        FacebookRequestError error = response.getError();
			                        if (error != null) 
			                        {
										Toast.makeText(mActivity.getApplicationContext(), error.getErrorMessage(), Toast.LENGTH_SHORT).show();
			                        } 
			                        else 
			                        {
										// On success, the toast repeats the posted message text.
										Toast.makeText(mActivity.getApplicationContext() , mStrMessage, Toast.LENGTH_LONG).show();
			                        }
			        	        }

			        	    };
			
			        	    // Reads the active session again at run time, since it may have
			        	    // changed since Post was called.
			        	    Session session = Session.getActiveSession();
			
			        	    Request request = new Request(session, "me/feed", postParams, HttpMethod.POST, callback );
			
			        	    RequestAsyncTask task = new RequestAsyncTask(request);
			        	    task.execute();
	        			}
		        	}) 
	        	);
	    }
	}
	
	public static String GetFacebookID() 
	{
		// Null until the /me request has returned a user.
		return mUser != null ? mUser.getId() : null;
	}
	
	public static String GetFacebookName() 
	{
		return mUser != null ? mUser.getName() : null;
	}

	public static void Shutdown() 
	{
	}
}
