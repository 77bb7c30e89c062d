/*
 * Connects to Google Play games services through one static GamesClient, for sign-in, achievements
 * and leaderboards. Init checks that the services are available, shows an error dialog for three
 * codes, and builds the client with this instance as its callbacks. So Init must run on an
 * instance before the static methods. SignIn starts an asynchronous connect. A failure with a
 * resolution launches it under RC_RESOLVE, and OnActivityResult reconnects when that returns
 * RESULT_OK. Every action checks isConnected first and does nothing, or returns false, otherwise.
 */
package com.lannotro.dlsa;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;

public class GooglePlayServicesManager implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {

    private static final String TAG = "GooglePlayServicesManager";
    private static MainActivity mActivity;
    private static Context mContext;
    private static GamesClient mGamesClient;

    /**
     * Passed to the error dialog. OnActivityResult handles only RC_RESOLVE, so results under this
     * code are ignored.
     */
    private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 9001;
    private static final int REQUEST_ACHIEVEMENTS = 1001;
    private static final int REQUEST_LEADERBOARD = 1002;
    private static final int REQUEST_ALL_LEADERBOARDS = 1003;

    private static final int RC_RESOLVE = 9002;

    /**
     * Indexed by iTable in ShowLeaderboards and SubmitScore: table 0 is the first ID, and an index
     * past the end throws ArrayIndexOutOfBoundsException.
     */
    public static String[] m_strLeaderboardIDs = { "YOUR_LEADERBOARD_ID_1", "YOUR_LEADERBOARD_ID_2" };

    public void Init(MainActivity activity, Context context){
        mActivity = activity;
        mContext = context;

        // Check for Google Play Services availability
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context);
        // Only these three codes produce a dialog. Any other failing code builds the client
        // silently.
        if (resultCode == ConnectionResult.SERVICE_MISSING
                || resultCode == ConnectionResult.SERVICE_VERSION_UPDATE_REQUIRED
                || resultCode == ConnectionResult.SERVICE_DISABLED)
        {
            Dialog dialog = null;
            try {
                dialog = GooglePlayServicesUtil.getErrorDialog(resultCode, activity, PLAY_SERVICES_RESOLUTION_REQUEST);
            } catch (Exception e) {}

            if (dialog != null) {
                dialog.show();
            }
        }
        // Built whatever the availability result, but not connected until SignIn.
        mGamesClient = new GamesClient.Builder(context, this, this).create();
    }

    public static boolean IsAvailable(){
        return GooglePlayServicesUtil.isGooglePlayServicesAvailable(mContext) == ConnectionResult.SUCCESS;
    }

    public static void SignIn(){
        // connect is asynchronous. The outcome arrives at onConnected or onConnectionFailed.
        if(!mGamesClient.isConnected()){
            mGamesClient.connect();
        }
    }

    public static void SignOut(){
        if(mGamesClient.isConnected()){
            // signOut is called while still connected, then the client disconnects.
            mGamesClient.signOut();
            mGamesClient.disconnect();
        }
    }

    public static boolean IsSignedIn(){
        return mGamesClient.isConnected();
    }

    public static boolean ShowAchievements(){
        if (mGamesClient.isConnected()) {
            mActivity.startActivityForResult(mGamesClient.getAchievementsIntent(), REQUEST_ACHIEVEMENTS);
            return true;
        }
        return false;
    }
    public static void UnlockAchievement(String sAchievementID){
        if (mGamesClient.isConnected())
            mGamesClient.unlockAchievement(sAchievementID);
    }

    public static boolean ShowLeaderboards(int iTable) {
        if(mGamesClient.isConnected()){
            // A non-negative index opens that single leaderboard, so ShowLeaderboards(1) opens the
            // second ID. A negative index opens the list of all leaderboards.
            if(iTable >= 0){
                mActivity.startActivityForResult(mGamesClient.getLeaderboardIntent(m_strLeaderboardIDs[iTable]), REQUEST_LEADERBOARD);
            }
            else {
                mActivity.startActivityForResult(mGamesClient.getAllLeaderboardsIntent(), REQUEST_ALL_LEADERBOARDS);
            }
            return true;
        }
        return false;
    }

    public static void SubmitScore(int iTable, int iScore) {
        if(mGamesClient.isConnected()) {
            mGamesClient.submitScore(m_strLeaderboardIDs[iTable], iScore);
        }
    }


    @Override
    public void onConnected(Bundle connectionHint) {
        Log.d(TAG, "Connected to Google Play Services");
        Toast.makeText(mActivity, "Google: Connected", Toast.LENGTH_LONG).show();
        JNI.areConnectedToGoogle();
    }

    @Override
    public void onDisconnected() {
        Log.d(TAG, "Dis-connected from Google Play Services");
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        Log.d(TAG, "Failed to connect to Google Play Services: " + result);
        // Check if there is a resolution available for the error
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(mActivity, RC_RESOLVE);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.
                mGamesClient.connect();
            }
        }
    }

    /**
     * Must be forwarded from the activity's onActivityResult. Only RC_RESOLVE is handled, and any
     * other non-OK response shows its code in a toast.
     */
    public void OnActivityResult(int requestCode, int responseCode, Intent intent) {
        if (requestCode == RC_RESOLVE) {
            if (responseCode == MainActivity.RESULT_OK) {
                mGamesClient.connect();
            }
            else {
                Toast.makeText(mActivity, "Google Failed to Sign In, Error: " + responseCode, Toast.LENGTH_LONG).show();
            }
        }
    }
}
