/*
 * Builds a two-state button from one texture region cut into equal left and right halves. The left
 * half is shown when up and the right half when pressed, and the group is sized to one half.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

/**
 * 横向的图片按钮，一般用于相对于中点的两张图片切换的效果
 */
public class HorizontalImageButton extends Group {

    public HorizontalImageButton(TextureRegion region) {
        // Integer division drops an odd last column, so a 101-pixel-wide region gives two 50-pixel
        // halves.
        int buttonWidth = region.getRegionWidth() / 2;
        int buttonHeight = region.getRegionHeight();

        TextureRegion[][] regions = region.split(buttonWidth, buttonHeight);

        // Row 0 holds both halves: column 0 is the up image and column 1 the down image.
        ImageButton button = new ImageButton(new TextureRegionDrawable(regions[0][0]), new TextureRegionDrawable(regions[0][1]));

        //Group的宽高设为单张按钮图片的宽高
        setSize(regions[0][0].getRegionWidth(), regions[0][0].getRegionHeight());

        addActor(button);
    }
}
