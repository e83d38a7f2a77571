/*
 * Each constant carries the code that getLanguage returns; Traditional Chinese uses zh_TW to tell
 * it apart from zh.
 */
package com.fenravo.game.common.entity.enums;

/**
 * The device languages the toolkit tells apart; getLanguage() is the part of
 * localizable_&lt;language&gt;.properties.
 */
public enum LocalLanguage {
	English("en"), Chinese_Simplified("zh"), Chinese_Traditional("zh_TW");

	private final String language;

	LocalLanguage(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}
}
