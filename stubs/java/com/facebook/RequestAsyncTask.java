// Stand-in for the Facebook SDK's RequestAsyncTask: keeps the request; nothing is sent, no response arrives.
package com.facebook;

public class RequestAsyncTask
{
	public static Request executed;

	public final Request request;

	public RequestAsyncTask(Request request)
	{
		this.request = request;
	}

	public void execute()
	{
		executed = request;
	}
}
