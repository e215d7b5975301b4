/*
 * Creates the private "default" preferences that hold app settings such as the language. On every
 * start it also enables QR decoding and disables 1D and Data Matrix decoding in the default shared
 * preferences.
 */
package com.ralnovio.cpr;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.tailoredapps.lib.TailoredApplication;

public class WBApp extends TailoredApplication {
	public static final String PREF_NORM="norm";
	public static final String PREF_LANG="lang";
	SharedPreferences prefs;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		prefs=getSharedPreferences("default", MODE_PRIVATE);
		
		SharedPreferences scanPrefs=PreferenceManager.getDefaultSharedPreferences(this);
		scanPrefs.edit().putBoolean("preferences_decode_1D", false)
				.putBoolean("preferences_decode_QR", true)
				.putBoolean("preferences_decode_Data_Matrix", false)
				.commit();
	}
	
	public SharedPreferences getPrefs() {
		return prefs;
	}
}
