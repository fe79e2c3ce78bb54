/*
 * Reads and writes the user's dlap uid under DLAP_UID; getDlapUid gives null until a non-null
 * value is saved, and setDlapUid(null) clears it.
 */
package com.renralia.preference;

/**
 * User values, each read from or written to one VLPreferenceKey entry.
 */
public class VLUserPref
{
	private VLUserPref()
	/* constructor */
	{
		super();
	}

	public static String getDlapUid()
	/* public static String getDlapUid() */
	{
		return VLPreferenceKey.DLAP_UID.loadString();
	}//end getDlapUid()

	public static void setDlapUid(String sDlapUid )
	/* public static void setDlapUid(String) */
	{
		VLPreferenceKey.DLAP_UID.save(sDlapUid);
	}//end setDlapUid()

}//end class
