// Stand-in for the Facebook SDK's SessionState enum: the states a session can be in.
package com.facebook;

public enum SessionState
{
	CREATED, CREATED_TOKEN_LOADED, OPENING, OPENED, OPENED_TOKEN_UPDATED, CLOSED_LOGIN_FAILED, CLOSED
}
