/*
 * Reads and writes plain values in the SharedPreferences file "mgxb", which every method opens
 * again through getSP. Writes use apply, so a value is readable at once while the disk write
 * finishes in the background. Missing keys return the given default, or 0 and an empty string for
 * the getters without one.
 */
package com.just;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 数据存取
 */
public class StorageUtils {

	private static SharedPreferences getSP(Context context) {
		// Mode 0 is Context.MODE_PRIVATE.
		return context.getSharedPreferences("mgxb", 0);
	}

	/**
	 * 保存数据
	 */
	public static void saveConfig4Int(Context context, String key, int value) {
		SharedPreferences sharedPreferences = getSP(context);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putInt(key, value);
		edit.apply();
	}

	public static void saveConfig4String(Context context, String key,
			String value) {
		SharedPreferences sharedPreferences = getSP(context);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putString(key, value);
		edit.apply();
	}

	/**
	 * 获取数据
	 */
	public static int getConfig4Int(Context context, String key) {
		SharedPreferences sp = getSP(context);
		// Throws ClassCastException if the key holds a value of another type; only getBoolean and
		// putBoolean catch such errors.
		int value = sp.getInt(key, 0);
		return value;
	}

	public static String getConfig4String(Context context, String key) {
		SharedPreferences sp = getSP(context);
		String value = sp.getString(key, "");
		return value;
	}

	public static String getConfig4String(Context context, String key,
			String defaultStr) {
		SharedPreferences sharedPreferences = getSP(context);

		String value = sharedPreferences.getString(key, defaultStr);

		return value;
	}

	public static boolean getBoolean(Context context, String key,
                                     boolean defaultValue) {
		// Starts from the default, so any exception, such as a key stored with another type, still
		// returns it.
		boolean returnValue = defaultValue;
		try {
			SharedPreferences sp = getSP(context);
			if (sp != null) {
				returnValue = sp.getBoolean(key, defaultValue);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return returnValue;
	}

	public static void putBoolean(Context context, String key,
                                  boolean value) {
		try {
			SharedPreferences sp = getSP(context);
			if (sp != null) {
				SharedPreferences.Editor editor = sp.edit();
				editor.putBoolean(key, value);
				editor.apply();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void saveConfig4long(Context context, String key, long value) {
		SharedPreferences sharedPreferences = getSP(context);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		edit.putLong(key, value);
		edit.apply();
	}

	public static long getConfig4long(Context context, String key, long value) {
		SharedPreferences sp = getSP(context);
		return sp.getLong(key, value);
	}

	public static void clearData(Context context) {
		SharedPreferences sharedPreferences = getSP(context);
		SharedPreferences.Editor edit = sharedPreferences.edit();
		// Removes every key in "mgxb", not only those written by this class.
		edit.clear();
		edit.apply();
	}

}
