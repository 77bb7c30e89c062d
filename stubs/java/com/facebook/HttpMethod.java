// Stand-in for the Facebook SDK's HttpMethod enum.
package com.facebook;

public enum HttpMethod
{
	POST
}
