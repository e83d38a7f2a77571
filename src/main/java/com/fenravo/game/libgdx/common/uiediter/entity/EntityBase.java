/*
 * Plain holder for the attributes every UI editor element shares. Every value stays a string and
 * is null until set, so whatever builds the actor must parse the width, height, position and
 * visibility itself. Subclasses add each element's own attributes.
 */
package com.fenravo.game.libgdx.common.uiediter.entity;

/**
 * Attributes every UI editor element carries, kept as the raw strings of the xml.
 */
public class EntityBase {
	String id;
	String width;
	String height;
	String x;
	String y;
	String visible;

	public String getId() {
		return id;
	}

	public void setId( String id ) {
		this.id = id;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth( String width ) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight( String height ) {
		this.height = height;
	}

	public String getX() {
		return x;
	}

	public void setX( String x ) {
		this.x = x;
	}

	public String getY() {
		return y;
	}

	public void setY( String y ) {
		this.y = y;
	}

	public String getVisible() {
		return visible;
	}

	public void setVisible( String visible ) {
		this.visible = visible;
	}

}
