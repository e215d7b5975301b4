// Stand-in for the outside library com.tailoredapps.lib, which can't be had: logging onto android.util.Log under one tag.
package com.tailoredapps.lib;

public class Log {
	private static final String TAG = "cpr";

	public static void v(String msg) {
		android.util.Log.v(TAG, msg);
	}

	public static void v(String msg, Throwable t) {
		android.util.Log.v(TAG, msg, t);
	}

	public static void w(String msg, Throwable t) {
		android.util.Log.w(TAG, msg, t);
	}

	public static void e(String msg) {
		android.util.Log.e(TAG, msg);
	}
}
