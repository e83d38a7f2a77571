/*
 * A Texture subtype, created from a pixmap or from texture data, that TextureExLoader returns and
 * atlas pages hold.
 */
package com.fenravo.game.libgdx.common.graphics;

import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;

public class TextureEx extends Texture {

	public TextureEx(Pixmap pixmap) {
		super(pixmap);
	}

	public TextureEx(TextureData data) {
		super(data);
	}

}
