/*
 * Reads and writes strings in the app's private preferences file sharedPrefs; every instance
 * opened on the same app shares that file.
 */
package util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String values in the app's own SharedPreferences.
 */
public class SharedPrefsUtil {
	private static final String NAME = "sharedPrefs";
	private final SharedPreferences preferences;

	public SharedPrefsUtil(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public String getValue(String key, String defValue) {
		return preferences.getString(key, defValue);
	}

	public void putValue(String key, String value) {
		// commit() writes synchronously, so a getValue right after sees the value; its boolean
		// result is ignored.
		preferences.edit().putString(key, value).commit();
	}
}
