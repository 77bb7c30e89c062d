// Stand-in for the Facebook SDK's Response class: made by tests to play a Graph API reply.
package com.facebook;

public class Response
{
	private final FacebookRequestError error;

	public Response(FacebookRequestError error)
	{
		this.error = error;
	}

	public FacebookRequestError getError()
	{
		return error;
	}
}
