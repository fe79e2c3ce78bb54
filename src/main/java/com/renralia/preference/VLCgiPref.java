/*
 * Reads and writes the game server URL under CGI_URL; getUrl gives null until setUrl is called
 * with a non-null value.
 */
package com.renralia.preference;

/**
 * The game server's URL, read from or written to one VLPreferenceKey entry.
 */
public class VLCgiPref
{
	private VLCgiPref()
	/* constructor */
	{
		super();
	}

	public static String getUrl()
	/* public static String getUrl() */
	{
		return VLPreferenceKey.CGI_URL.loadString();
	}//end getUrl()

	public static void setUrl(String sUrl )
	/* public static void setUrl(String) */
	{
		VLPreferenceKey.CGI_URL.save(sUrl);
	}//end setUrl()

}//end class
