/*
 * A group entity that holds an ordered list of child entities and prints only those children in
 * toString.
 */
package com.fenravo.game.libgdx.common.uiediter.entity;

import java.util.ArrayList;
import java.util.List;

public class EntityGroup extends EntityBase {
	List<EntityBase> children = new ArrayList<EntityBase>( 3 );

	public List<EntityBase> getChildren() {
		return children;
	}

	public void setChildren( List<EntityBase> children ) {
		this.children = children;
	}

	/**
	 * Goes through getChildren, so a list installed by setChildren receives the child.
	 */
	public void addChild( EntityBase child ) {
		this.getChildren().add( child );
	}
	
	@Override
	public String toString() {
		return "UIGroup ["
				+ "children=" + children + "]";
	}

}
