/*
 * A TextureAtlas built from already parsed atlas data; it is the type TextureAtlasExLoader
 * returns.
 */
package com.fenravo.game.libgdx.common.graphics;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class TextureAtlasEx extends TextureAtlas {

	public TextureAtlasEx(TextureAtlasData data) {
		super(data);
	}

}
