/*
 * Turns a score string into digit images. getScoreGroup empties this group and builds a
 * NumberGroup from the named atlas region, with digits distance pixels apart and the region's full
 * height. It returns this group so the call can be chained.
 */
package com.alromex.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.fenravo.game.libgdx.common.ui.group.NumberGroup;

/**
 * A score drawn with the digit images of a 0-9 strip in the atlas, one digit every distance
 * pixels.
 */
public class ScoreGroup extends Group {
	int distance;
	TextureAtlas atlas;

	public ScoreGroup(int distance, TextureAtlas atlas) {
		this.distance = distance;
		this.atlas = atlas;
	}

	public ScoreGroup getScoreGroup(String score, String regionName) {
		clear();
		TextureRegion region = atlas.findRegion(regionName);
		NumberGroup numberGroup = new NumberGroup(region, distance, region.getRegionHeight());
		// parseInt throws NumberFormatException for a score that is not a plain integer.
		numberGroup.setNumber(Integer.parseInt(score));
		addActor(numberGroup);
		return this;
	}
}
