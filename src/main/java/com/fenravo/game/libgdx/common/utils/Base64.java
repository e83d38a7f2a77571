/*
 * Thin wrappers over libGDX's Base64Coder that turn a string into Base64 text and back; getDecode
 * expects text that getEncode produced.
 */
package com.fenravo.game.libgdx.common.utils;

import com.badlogic.gdx.utils.Base64Coder;

/**
 * Base64 of a string's text, as PreferencesUtil stores values when PREFERENCES_ENCRYPT is on.
 */
public class Base64 {

	public static String getEncode(String str) {
		return Base64Coder.encodeString(str);
	}

	public static String getDecode(String str) {
		return Base64Coder.decodeString(str);
	}
}
