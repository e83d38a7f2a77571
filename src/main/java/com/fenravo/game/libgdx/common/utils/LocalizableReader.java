/*
 * Loads the language file for Global.LANGUAGE from the path set in global settings. Construction
 * first lets the device locale override the language for Chinese, then builds the file name and
 * fetches the cached PropertiesReader that getValue reads.
 */
package com.fenravo.game.libgdx.common.utils;

import com.fenravo.game.Global;
import com.fenravo.game.common.entity.enums.LocalLanguage;

import java.util.Locale;

public class LocalizableReader {

	private static final String FILENAME_PREFIX = "localizable_";
	private static final String FILENAME_SUFFIX = ".properties";
	private static LocalizableReader instance;
	private PropertiesReader propertiesReader;
	private String localizableFilePath;

	private LocalizableReader() {
		init();
	}

	private void init() {

		String filepath = GlobalUtil.getLocalizableFilepath();
		// With no configured path, init stops here and both fields stay null.
		if (filepath == null || "".equals(filepath)) {
			return;
		}

		try {
			// Must run before the path is built, since it may change Global.LANGUAGE; a failure is
			// only printed, and the current language is kept.
			getLocalizable();
		} catch (Exception e) {
			e.printStackTrace();
		}

		// assets路径 + 基础文件名称 + 后缀
		localizableFilePath = filepath + FILENAME_PREFIX + Global.LANGUAGE.getLanguage()
				+ FILENAME_SUFFIX;
		// For a language string L, the path is filepath followed by localizable_L.properties.
		propertiesReader = PropertiesReader.getInstance(localizableFilePath);
	}

	private void getLocalizable() {
		String local_language = Locale.getDefault().getLanguage()
				.toLowerCase(Locale.getDefault());
		// Only a Chinese default locale changes Global.LANGUAGE; other locales keep what it held.
		if (LocalLanguage.Chinese_Simplified.getLanguage().equalsIgnoreCase(
				local_language)) {
			// 台湾、香港使用繁体中文，其他地区使用简体中文
			String country = Locale.getDefault().getCountry();
			if ("tw".equalsIgnoreCase(country)
					|| "hk".equalsIgnoreCase(country)) {
				Global.LANGUAGE = LocalLanguage.Chinese_Traditional;
			} else {
				Global.LANGUAGE = LocalLanguage.Chinese_Simplified;
			}
		}
	}

	public static synchronized LocalizableReader getInstance() {
		if (instance == null) {
			instance = new LocalizableReader();
		}
		return instance;
	}

	public String getValue(String key) {
		return propertiesReader.getValue(key);
	}

	public String getLocalizableFilePath() {
		return localizableFilePath;
	}

	/**
	 * The next getInstance re-runs init and re-reads the locale, while the file itself stays
	 * cached in PropertiesReader.
	 */
	public static void dispose() {
		instance = null;
	}

}
