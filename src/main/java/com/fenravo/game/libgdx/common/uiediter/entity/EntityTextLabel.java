/*
 * A label element showing literal text in the named font, unlike the localisable label, which uses
 * a key.
 */
package com.fenravo.game.libgdx.common.uiediter.entity;

public class EntityTextLabel extends EntityBase {
	String font;
	String text;

	public String getFont() {
		return font;
	}

	public void setFont( String font ) {
		this.font = font;
	}

	public String getText() {
		return text;
	}

	public void setText( String text ) {
		this.text = text;
	}

}
