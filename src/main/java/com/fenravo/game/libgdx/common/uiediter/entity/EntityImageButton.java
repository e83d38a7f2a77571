/*
 * An image button element naming a picture for each state: up, pressed down and checked. Each is
 * kept as a raw string and is null until set.
 */
package com.fenravo.game.libgdx.common.uiediter.entity;

public class EntityImageButton extends EntityBase {
	String imageUp;
	String imageDown;
	String imageChecked;

	public String getImageUp() {
		return imageUp;
	}

	public void setImageUp( String imageUp ) {
		this.imageUp = imageUp;
	}

	public String getImageDown() {
		return imageDown;
	}

	public void setImageDown( String imageDown ) {
		this.imageDown = imageDown;
	}

	public String getImageChecked() {
		return imageChecked;
	}

	public void setImageChecked( String imageChecked ) {
		this.imageChecked = imageChecked;
	}

}
