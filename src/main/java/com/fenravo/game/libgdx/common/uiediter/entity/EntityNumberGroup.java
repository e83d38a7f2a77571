/*
 * A number display element whose drawable names its image, kept as a raw string.
 */
package com.fenravo.game.libgdx.common.uiediter.entity;

public class EntityNumberGroup extends EntityBase {
	String drawable;

	public String getDrawable() {
		return drawable;
	}

	public void setDrawable( String drawable ) {
		this.drawable = drawable;
	}

}
