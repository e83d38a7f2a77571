/*
 * A group made of an image with a text label centred on it. The whole group scales to 1.2 while
 * pressed and back to 1 on release. Subclasses choose the label type through getTextLabel, which
 * the constructor calls before laying out.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 具有标签的可缩放的按钮
 */
public class ScaleTextButton extends Group {
    protected Image image;
    protected TextLabel label;

    public ScaleTextButton(Drawable drawable, BitmapFont font, String text) {
        image = new Image(drawable);
        // This is an overridable call made during construction; subclasses use it to supply a
        // localized label.
        this.label = getTextLabel(font, text);
        // Centres the label on the image. A 200-pixel-wide image and an 80-pixel label give x =
        // 60; a label wider than the image gets a negative x.
        label.setPosition((image.getWidth() - label.getWidth()) / 2, (image.getHeight() - label.getHeight()) / 2);

        addActor(image);
        addActor(label);
        // The group takes the larger of image and label in each dimension.
        setSize(image.getWidth() > label.getWidth() ? image.getWidth() : label.getWidth(),
                image.getHeight() > label.getHeight() ? image.getHeight() : label.getHeight());

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The group's origin is not set here, so it scales about whatever origin it has,
                // which by default is the bottom-left corner.
                ScaleTextButton.this.addAction(Actions.scaleTo(1.2f, 1.2f));
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                ScaleTextButton.this.addAction(Actions.scaleTo(1f, 1f));
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    protected TextLabel getTextLabel(BitmapFont font, String text) {
        return new TextLabel(font, text);
    }

    /**
     * Only the label's text changes. The label's position and the group's size stay as they were
     * computed for the first text.
     */
    public void setText(String text) {
        label.setText(text);
    }
}
