/*
 * Each constant is a key in the private preferences file vl_preference, named exactly as the
 * constant, e.g. DLAP_UID. The file is opened through the Application that VLKoiApp stores, so
 * these methods work only after that Application has been created.
 */
package com.renralia.preference;

import android.content.Context;
import android.content.SharedPreferences;

import com.renralia.application.VLKoiApp;

/**
 * Keys of the app's SharedPreferences. Saving null removes the key, so loadString() then gives
 * null.
 */
public enum VLPreferenceKey
{
	BILLING_PRODUCT_NUMBER,
	BILLING_ORDER_ID,
	BILLING_RECEIPT_DATA,
	BILLING_RETURN_OBJECT_NAME,
	BILLING_RETURN_METHOD_NAME,
	BILLING_PURCHASE_RESPONSE,
	DLAP_UID,
	CGI_URL;

	private static final String PREFERENCE_NAME = "vl_preference";

	public String loadString()
	/* public String loadString() */
	{
		return getPreferences().getString(name(), null);
	}//end loadString()

	public void save(String value)
	/* public void save(String) */
	{
		SharedPreferences.Editor editor = getPreferences().edit();
		if (value == null) {
			editor.remove(name());
		}
		else {
			editor.putString(name(), value);
		}
		// apply() updates memory at once and writes to disk later, so a loadString made right
		// after sees the change.
		editor.apply();
	}//end save()

	private static SharedPreferences getPreferences()
	/* private static SharedPreferences getPreferences() */
	{
		return VLKoiApp.getContext().getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}//end getPreferences()

}//end enum
