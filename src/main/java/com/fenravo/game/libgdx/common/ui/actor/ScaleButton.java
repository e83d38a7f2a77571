/*
 * An image that grows to 1.2 times its size while pressed and returns to normal size on release.
 * The scaling happens around its centre.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 点击缩放的button
 */
public class ScaleButton extends Image {

    public ScaleButton(Drawable imageUp) {
        super(imageUp);

        // The origin is placed at the centre of the image's size at construction, so later size
        // changes leave it where it is.
        setOrigin(getWidth() / 2, getHeight() / 2);
        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // Returning true claims the touch, so this listener also receives the matching
                // touchUp.
                ScaleButton.this.addAction(Actions.scaleTo(1.2f, 1.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // A new scale action is queued without removing the grow action, so both can run
                // on the same frame when the press is short.
                ScaleButton.this.addAction(Actions.scaleTo(1f, 1f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }
}
