/*
 * The platforms the toolkit runs on; Global.runPlatform defaults to Android.
 */
package com.fenravo.game.common.entity.enums;

public enum RunPlatform {
	Android, Win32
}
