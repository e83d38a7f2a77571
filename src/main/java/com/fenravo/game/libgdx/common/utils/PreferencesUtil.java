/*
 * Reads and writes libGDX Preferences values in one of two formats, chosen by
 * Global.PREFERENCES_ENCRYPT. When the flag is set, every value is turned into text, passed
 * through Base64.getEncode and stored as a string; reads pass it through Base64.getDecode and
 * parse it back. Otherwise each typed Preferences method is used directly.
 */
package com.fenravo.game.libgdx.common.utils;

import com.badlogic.gdx.Preferences;
import com.fenravo.game.Global;

public class PreferencesUtil {
	
	public static void putBoolean (Preferences preferences, String key, boolean val) {
		if(Global.PREFERENCES_ENCRYPT){
			// The value is first made text, so true becomes "true" and 42 becomes "42" before
			// encoding.
			preferences.putString(key, Base64.getEncode(val + ""));
		} else {
			preferences.putBoolean(key, val);
		}
	}

	public static boolean getBoolean (Preferences preferences, String key, boolean defValue) {
		if(Global.PREFERENCES_ENCRYPT){
			String str = preferences.getString(key);
			// In libGDX an absent key reads as an empty string, so here and in the other getters
			// the default is kept.
			if(str != null && !"".equals(str)){
				// Boolean.valueOf yields false for any decoded text other than "true" in any case.
				defValue = Boolean.valueOf(Base64.getDecode(str));
			}
		} else {
			defValue = preferences.getBoolean(key, defValue);
		}
		return defValue;
	}
	
	public static void putInteger (Preferences preferences, String key, int val) {
		if(Global.PREFERENCES_ENCRYPT){
			preferences.putString(key, Base64.getEncode(val + ""));
		} else {
			preferences.putInteger(key, val);
		}
	}

	public static int getInteger (Preferences preferences, String key, int defValue) {
		if(Global.PREFERENCES_ENCRYPT){
			String str = preferences.getString(key);
			if(str != null && !"".equals(str)){
				// A decoded value that is not an integer throws NumberFormatException to the
				// caller.
				defValue = Integer.parseInt(Base64.getDecode(str));
			}
		} else {
			defValue = preferences.getInteger(key, defValue);
		}
		return defValue;
	}
	
	public static void putLong (Preferences preferences, String key, long val) {
		if(Global.PREFERENCES_ENCRYPT){
			preferences.putString(key, Base64.getEncode(val + ""));
		} else {
			preferences.putLong(key, val);
		}
	}

	/**
	 * Returns a boxed Long. Every branch assigns it, and it falls back to defValue when the stored
	 * string is empty.
	 */
	public static Long getLong (Preferences preferences, String key, long defValue) {
		Long l = null;
		if(Global.PREFERENCES_ENCRYPT){
			String str = preferences.getString(key);
			if(str != null && !"".equals(str)){
				l = Long.parseLong(Base64.getDecode(str));
			} else {
				l = defValue;
			}
		} else {
			l = preferences.getLong(key, defValue);
		}
		
		return l;
	}
	
	public static void putFloat (Preferences preferences, String key, float val) {
		if(Global.PREFERENCES_ENCRYPT){
			preferences.putString(key, Base64.getEncode(val + ""));
		} else {
			preferences.putFloat(key, val);
		}
	}

	public static float getFloat (Preferences preferences, String key, float defValue) {
		if(Global.PREFERENCES_ENCRYPT){
			String str = preferences.getString(key);
			if(str != null && !"".equals(str)){
				// As with the other numeric getters, text that does not parse throws
				// NumberFormatException.
				defValue = Float.parseFloat(Base64.getDecode(str));
			}
		} else {
			defValue = preferences.getFloat(key, defValue);
		}
		return defValue;
	}
	
	public static void putString (Preferences preferences, String key, String val) {
		if(Global.PREFERENCES_ENCRYPT){
			preferences.putString(key, Base64.getEncode(val + ""));
		} else {
			preferences.putString(key, val);
		}
	}

	public static String getString (Preferences preferences, String key, String defValue) {
		if(Global.PREFERENCES_ENCRYPT){
			String str = preferences.getString(key);
			if(str != null && !"".equals(str)){
				defValue = Base64.getDecode(str);
			}
		} else {
			defValue = preferences.getString(key, defValue);
		}
		return defValue;
	}
}
