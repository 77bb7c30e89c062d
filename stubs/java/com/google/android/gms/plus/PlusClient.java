// Stand-in for Google+'s PlusClient: keeps what it is handed; nobody connects or signs in, no people arrive.
package com.google.android.gms.plus;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient.ConnectionCallbacks;
import com.google.android.gms.common.GooglePlayServicesClient.OnConnectionFailedListener;
import com.google.android.gms.plus.model.people.PersonBuffer;

public class PlusClient
{
	public static PlusClient last;

	public final ConnectionCallbacks callbacks;
	public final OnConnectionFailedListener failedListener;
	public final String[] scopes;
	public boolean connected;
	public int connectRequests;
	public String accountName;
	public OnPeopleLoadedListener peopleListener;
	public boolean defaultAccountCleared;

	public interface OnPeopleLoadedListener
	{
		void onPeopleLoaded(ConnectionResult status, PersonBuffer personBuffer, String nextPageToken);
	}

	public static class Builder
	{
		private final ConnectionCallbacks callbacks;
		private final OnConnectionFailedListener failedListener;
		private String[] scopes = new String[0];

		public Builder(Context context, ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener)
		{
			this.callbacks = callbacks;
			this.failedListener = failedListener;
		}

		public Builder setScopes(String... scopes)
		{
			this.scopes = scopes;
			return this;
		}

		public PlusClient build()
		{
			last = new PlusClient(callbacks, failedListener, scopes);
			return last;
		}
	}

	private PlusClient(ConnectionCallbacks callbacks, OnConnectionFailedListener failedListener, String[] scopes)
	{
		this.callbacks = callbacks;
		this.failedListener = failedListener;
		this.scopes = scopes;
	}

	public boolean isConnected()
	{
		return connected;
	}

	// Only counted: a test plays the outcome through callbacks or failedListener.
	public void connect()
	{
		connectRequests++;
	}

	public String getAccountName()
	{
		return accountName;
	}

	/**
	 * Only keeps the listener, so onPeopleLoaded is never called, unlike the real client, which
	 * loads the people and calls back.
	 */
	public void loadVisiblePeople(OnPeopleLoadedListener listener, String pageToken)
	{
		peopleListener = listener;
	}

	public void clearDefaultAccount()
	{
		accountName = null;
		defaultAccountCleared = true;
	}

	public void disconnect()
	{
		connected = false;
	}
}
