/*
 * Holds a tree of action definitions: each node has an id, an ActionType, an ordered list of child
 * definitions and a map of string properties. Composite types such as sequence or parallel can
 * nest other nodes, while leaf types carry their parameters in props.
 */
package com.fenravo.game.libgdx.common.uiediter.entity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActionDefine {
	private String id;
	private ActionType actionType;
	/**
	 * Starts empty with a small initial capacity and keeps insertion order; setChildren can
	 * replace it.
	 */
	private List<ActionDefine> children = new ArrayList<ActionDefine>(3);
	private Map<String, String> props = new HashMap<String, String>();

	public String getId() {
		return id;
	}

	public void setId( String id ) {
		this.id = id;
	}

	public ActionType getActionType() {
		return actionType;
	}

	public void setActionType( ActionType actionType ) {
		this.actionType = actionType;
	}

	public List<ActionDefine> getChildren() {
		return children;
	}

	public void setChildren( List<ActionDefine> children ) {
		this.children = children;
	}

	public Map<String, String> getProps() {
		return props;
	}

	public void setProps( Map<String, String> props ) {
		this.props = props;
	}

	/**
	 * Appends to whatever list is current, including one passed to setChildren.
	 */
	public void addChild( ActionDefine actionDefine ) {
		children.add( actionDefine );
	}

	@Override
	public String toString() {
		return "ActionDefine [id=" + id + ", actionType=" + actionType
				+ ", actions=" + children + ", props=" + props + "]";
	}

	/**
	 * Each constant's code and declaration both equal its name. The setters change the single
	 * shared constant, so every user of that constant sees the change.
	 */
	public static enum ActionType {
		sequence( "sequence", "sequence" ),
		parallel( "parallel", "parallel" ),
		repeat( "repeat", "repeat" ),
		scaleBy( "scaleBy", "scaleBy" ),
		scaleTo( "scaleTo", "scaleTo" ),
		moveTo( "moveTo", "moveTo" ),
		moveBy( "moveBy", "moveBy" ),
		rotateTo( "rotateTo", "rotateTo" ),
		rotateBy( "rotateBy", "rotateBy" ), 
		alpha( "alpha", "alpha" ), 
		delay( "delay", "delay" );

		private ActionType( String code, String declaration ) {
			this.code = code;
			this.declaration = declaration;
		}

		private String code;
		private String declaration;

		public String getCode() {
			return code;
		}

		public void setCode( String code ) {
			this.code = code;
		}

		public String getDeclaration() {
			return declaration;
		}

		public void setDeclaration( String declaration ) {
			this.declaration = declaration;
		}

	}
}
