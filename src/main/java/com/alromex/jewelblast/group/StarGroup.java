/*
 * Each star runs its own endless action chain from construction, so the group only needs to be on
 * a stage that acts.
 */
package com.alromex.jewelblast.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * The main menu's decoration: three "star" images that twinkle (shrink and fade, then come back)
 * forever, each starting a little later than the one before.
 */
public class StarGroup extends Group {
	public StarGroup(TextureAtlas atlas) {
		for (int i = 0; i < 3; i++) {
			Image star = new Image(atlas.findRegion("star"));
			// Stars sit at x 0, 50 and 100, with the middle one 40 higher.
			star.setPosition(i * 50, (i % 2) * 40);
			// With the origin at the centre, scaling shrinks each star around its middle.
			star.setOrigin(star.getWidth() / 2, star.getHeight() / 2);
			// Delays of 0, 0.4 and 0.8 s stagger the stars, and each twinkle lasts 1.2 s.
			star.addAction(Actions.sequence(Actions.delay(i * 0.4f), Actions.forever(Actions.sequence(
					Actions.parallel(Actions.fadeOut(0.6f), Actions.scaleTo(0.3f, 0.3f, 0.6f)),
					Actions.parallel(Actions.fadeIn(0.6f), Actions.scaleTo(1, 1, 0.6f))))));
			addActor(star);
		}
	}
}
