/*
 * Reads global.properties once, when the class is first loaded, and exposes each known key through
 * a getter that returns the raw string, or null when the key is absent. The static block also
 * copies three flags into Global, so first touching this class sets them.
 */
package com.fenravo.game.libgdx.common.utils;

import com.fenravo.game.Global;

public class GlobalUtil {

	private static final String GLOBAL_FILEPATH = "global.properties";// assets共同目录

	private static PropertiesReader reader;

	private final static String KEY_LOCALIZABLE_FILEPATH = "localizable.filepath";
	private final static String KEY_FNT_FILEPATH = "fnt.filepath";
	private final static String KEY_LOAD_RESOURCE_FILEPATH = "load.resource.filepath";
	private final static String KEY_MUSIC_FILEPATH = "music.filepath";
	private final static String KEY_IMAGE_FILEPATH = "image.filepath";
	private final static String KEY_IMAGE_ENCRYPT = "image.encrypt";
	private final static String KEY_IMAGE_PACKAGE = "image.package";
	private final static String KEY_SOUND_FILEPATH = "sound.filepath";
	private final static String KEY_PREFERENCE_FILENAME = "preference.filename";
	private final static String KEY_PREFERENCE_ENCRYPT = "preference.encrypt";

	static {
		// The reader must be assigned before the getters below run, since each one reads through
		// it.
		reader = PropertiesReader.getInstance(GLOBAL_FILEPATH);
		// Boolean.parseBoolean gives true only for "true" in any case; a missing key or any other
		// text gives false.
		Global.IMAGE_ENCRYPT = Boolean.parseBoolean(getImageEncrypt());
		Global.IMAGE_PACKAGE = Boolean.parseBoolean(getImagePackage());
		Global.PREFERENCES_ENCRYPT = Boolean.parseBoolean(getPreferenceEncrypt());
	}

	public static String getLocalizableFilepath() {
		return reader.getValue(KEY_LOCALIZABLE_FILEPATH);
	}

	public static String getFntFilepath() {
		return reader.getValue(KEY_FNT_FILEPATH);
	}

	public static String getLoadResourceFilepath() {
		return reader.getValue(KEY_LOAD_RESOURCE_FILEPATH);
	}

	public static String getMusicFilepath() {
		return reader.getValue(KEY_MUSIC_FILEPATH);
	}

	public static String getImageFilepath() {
		return reader.getValue(KEY_IMAGE_FILEPATH);
	}

	public static String getImageEncrypt() {
		return reader.getValue(KEY_IMAGE_ENCRYPT);
	}

	public static String getImagePackage() {
		return reader.getValue(KEY_IMAGE_PACKAGE);
	}

	public static String getSoundFilepath() {
		return reader.getValue(KEY_SOUND_FILEPATH);
	}

	public static String getPreferenceFilename() {
		return reader.getValue(KEY_PREFERENCE_FILENAME);
	}

	public static String getPreferenceEncrypt() {
		return reader.getValue(KEY_PREFERENCE_ENCRYPT);
	}

	/**
	 * Reads any key from the same file, for keys without a dedicated getter.
	 */
	public static String getProperty(String key) {
		return reader.getValue(key);
	}

}
