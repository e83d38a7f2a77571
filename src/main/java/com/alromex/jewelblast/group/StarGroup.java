package com.alromex.jewelblast.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;

// SKELETON: to be written (board helper).
public class StarGroup extends Group {
	public StarGroup(TextureAtlas atlas) {
	}
}
