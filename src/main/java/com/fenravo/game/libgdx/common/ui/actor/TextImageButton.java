/*
 * A group made of an image with a centred text label. The image swaps from the up drawable to the
 * down drawable while pressed. Both constructors follow the same steps: create the image, get the
 * label from getTextLabel, centre the label, add both, size the group to the larger of the two,
 * then attach the press listener. The second constructor also forces the image to a given size
 * first.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

public class TextImageButton extends Group {
    protected Image image;
    protected TextLabel label;

    public TextImageButton(final Drawable up, final Drawable down, BitmapFont font, String text) {
        image = new Image(up);
        // This overridable call runs inside the constructor; subclasses override it to return a
        // localized label.
        label = getTextLabel(font, text);
        // Centring needs the label's width, which comes from its text length, so the label must
        // exist before this line.
        label.setPosition((image.getWidth() - label.getWidth()) / 2, (image.getHeight() - label.getHeight()) / 2);

        addActor(image);
        addActor(label);
        // Each dimension takes the larger of image and label, so a label wider than the image
        // widens the group.
        setSize(image.getWidth() > label.getWidth() ? image.getWidth() : label.getWidth(),
                image.getHeight() > label.getHeight() ? image.getHeight() : label.getHeight());

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                // The drawable is swapped in place, and the image size set at construction is
                // kept.
                TextImageButton.this.image.setDrawable(down);
                // Returning true claims the touch so the matching touchUp arrives here and
                // restores the up drawable.
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                TextImageButton.this.image.setDrawable(up);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    /**
     * Same as the first constructor, except the image is resized to width by height before the
     * label is centred. The label is centred within the given size, not the drawable's own size.
     */
    public TextImageButton(final Drawable up, final Drawable down, BitmapFont font, String text, float width, float height) {
        image = new Image(up);
        // This must come before the label is positioned, or the centring would use the drawable's
        // own size.
        image.setSize(width, height);
        label = getTextLabel(font, text);
        label.setPosition((image.getWidth() - label.getWidth()) / 2, (image.getHeight() - label.getHeight()) / 2);

        addActor(image);
        addActor(label);
        setSize(image.getWidth() > label.getWidth() ? image.getWidth() : label.getWidth(),
                image.getHeight() > label.getHeight() ? image.getHeight() : label.getHeight());

        addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                TextImageButton.this.image.setDrawable(down);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                TextImageButton.this.image.setDrawable(up);
                super.touchUp(event, x, y, pointer, button);
            }
        });
    }

    //可复写，构建具有不同性质的标签
    protected TextLabel getTextLabel(BitmapFont font, String text) {
        // Plain labels show the text as passed.
        return new TextLabel(font, text);
    }

    /**
     * The label's position and the group's size are not recomputed, so a longer text is no longer
     * centred.
     */
    public void setText(String text) {
        label.setText(text);
    }
}
