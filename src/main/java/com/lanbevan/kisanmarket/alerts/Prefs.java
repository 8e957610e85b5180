/*
 * Reads and writes single values in the one private preferences file named by Constants.prefsName,
 * opening it on every call. Each put commits synchronously before returning. Missing keys read as
 * an empty string, false or 0. The time checks in Utils rely on that 0 to treat a never-saved
 * timestamp as due.
 */
package com.lanbevan.kisanmarket.alerts;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	
	public static String getString(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.prefsName, Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}
	
	/**
	 * value is unboxed, so passing null throws NullPointerException.
	 */
	public static void putLong(Context context, String key, Long value) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key,value); 
		editor.commit();
	}
	
	public static void putString(Context context, String key, String value) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key,value); 
		editor.commit();
	} 
	
	public static void putBoolean(Context context, String key, boolean value) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key,value); 
		editor.commit();
	}

	public static boolean getBoolean(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.prefsName, Context.MODE_PRIVATE);
		return prefs.getBoolean(key,false);
	}

	public static Long getLong(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences(
				Constants.prefsName, Context.MODE_PRIVATE);
		// Returned boxed but never null, since the default is 0.
		return prefs.getLong(key,0);
	}
	

}
