/*
 * A label element whose text comes from a localisation key rather than literal text, drawn in the
 * named font.
 */
package com.fenravo.game.libgdx.common.uiediter.entity;

public class EntityLocalizableTextLabel extends EntityBase {
	String font;
	String key;

	public String getFont() {
		return font;
	}

	public void setFont( String font ) {
		this.font = font;
	}

	public String getKey() {
		return key;
	}

	public void setKey( String key ) {
		this.key = key;
	}

}
