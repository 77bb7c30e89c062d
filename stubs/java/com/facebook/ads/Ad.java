// Stand-in for the Facebook Audience Network SDK's Ad interface.
package com.facebook.ads;

public interface Ad
{
}
