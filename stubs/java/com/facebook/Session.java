// Stand-in for the Facebook SDK's Session class: keeps what it is handed; nobody logs in, so it stays OPENING.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class Session
{
	public static Session active;

	public SessionState state = SessionState.OPENING;
	public StatusCallback callback;
	public final List<String> permissions = new ArrayList<String>();
	public NewPermissionsRequest publishRequest;
	public int requestCode;
	public int resultCode;
	public Intent data;

	public interface StatusCallback
	{
		void call(Session session, SessionState state, Exception exception);
	}

	public static class NewPermissionsRequest
	{
		public final List<String> permissions;

		public NewPermissionsRequest(Activity activity, List<String> permissions)
		{
			this.permissions = permissions;
		}
	}

	public static Session getActiveSession()
	{
		return active;
	}

	// No callback is called here: a test plays the login by calling session.callback.
	public static Session openActiveSession(Activity activity, boolean allowLoginUI, StatusCallback callback)
	{
		Session session = new Session();
		session.callback = callback;
		active = session;
		return session;
	}

	public SessionState getState()
	{
		return state;
	}

	public boolean isOpened()
	{
		return state == SessionState.OPENED || state == SessionState.OPENED_TOKEN_UPDATED;
	}

	public void closeAndClearTokenInformation()
	{
		state = SessionState.CLOSED;
		permissions.clear();
	}

	public List<String> getPermissions()
	{
		return permissions;
	}

	public void requestNewPublishPermissions(NewPermissionsRequest request)
	{
		publishRequest = request;
	}

	/**
	 * Only records its arguments and returns true; unlike the SDK, the state never changes here,
	 * so no login completes.
	 */
	public boolean onActivityResult(Activity activity, int requestCode, int resultCode, Intent data)
	{
		this.requestCode = requestCode;
		this.resultCode = resultCode;
		this.data = data;
		return true;
	}
}
