/*
 * An image element whose drawable names the picture to show, kept as a raw string.
 */
package com.fenravo.game.libgdx.common.uiediter.entity;

public class EntityImage extends EntityBase {
	String drawable;

	public String getDrawable() {
		return drawable;
	}

	public void setDrawable( String drawable ) {
		this.drawable = drawable;
	}

}
