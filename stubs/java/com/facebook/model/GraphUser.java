// Stand-in for the Facebook SDK's GraphUser interface: the /me user, which only a test supplies.
package com.facebook.model;

public interface GraphUser
{
	String getId();

	String getName();
}
