/*
 * Writes each message to the Android log at info level under the tag Logger.
 */
package util;

import android.util.Log;

public class Logger {
	private static final String TAG = "Logger";

	public static void log(String msg) {
		Log.i(TAG, msg);
	}
}
