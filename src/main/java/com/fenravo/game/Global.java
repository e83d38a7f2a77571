/*
 * Process-wide static settings, defaulting to an Android build in English with image and
 * preference encryption and image packaging off. Every field is public and mutable, so whichever
 * code sets a field last wins.
 */
package com.fenravo.game;

import com.fenravo.game.common.entity.enums.LocalLanguage;
import com.fenravo.game.common.entity.enums.RunPlatform;

/**
 * Settings shared by the platform side and the libGDX toolkit. The platform sets them at start;
 * GlobalUtil copies the flags of global.properties in.
 */
public class Global {
	public static Object GAME_ACTIVITY;
	public static RunPlatform runPlatform = RunPlatform.Android;

	// ExitRecommendDialog and IngBaseScreen lay out on a 720x1280 stage.
	public static int STAGE_WIDTH = 720;
	public static int STAGE_HEIGHT = 1280;

	public static boolean IMAGE_ENCRYPT = false;
	public static boolean IMAGE_PACKAGE = false;
	public static boolean PREFERENCES_ENCRYPT = false;

	public static LocalLanguage LANGUAGE = LocalLanguage.English;
}
