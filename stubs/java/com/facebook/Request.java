// Stand-in for the Facebook SDK's Request class: keeps what it is handed; sends nothing.
package com.facebook;

import android.os.Bundle;

import com.facebook.model.GraphUser;

public class Request
{
	public static GraphUserCallback meCallback;

	public final Session session;
	public final String graphPath;
	public final Bundle parameters;
	public final HttpMethod method;
	public final Callback callback;

	public interface GraphUserCallback
	{
		void onCompleted(GraphUser user, Response response);
	}

	public interface Callback
	{
		void onCompleted(Response response);
	}

	public Request(Session session, String graphPath, Bundle parameters, HttpMethod method, Callback callback)
	{
		this.session = session;
		this.graphPath = graphPath;
		this.parameters = parameters;
		this.method = method;
		this.callback = callback;
	}

	// No user arrives: a test plays the reply by calling meCallback.
	public static void executeMeRequestAsync(Session session, GraphUserCallback callback)
	{
		meCallback = callback;
	}
}
