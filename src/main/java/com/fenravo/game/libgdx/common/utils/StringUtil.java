/*
 * True for any non-null string of length one or more, spaces included.
 */
package com.fenravo.game.libgdx.common.utils;

public class StringUtil {

	public static boolean isNotEmpty(String str) {
		return str != null && str.length() > 0;
	}
}
