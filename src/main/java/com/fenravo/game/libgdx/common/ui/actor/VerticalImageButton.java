/*
 * Builds a two-state button from one texture region cut into equal top and bottom halves. The top
 * half is the up image and the bottom half the pressed image, and the group is sized to one half.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;

public class VerticalImageButton extends Group {
    public VerticalImageButton(TextureRegion region) {
        int buttonWidth = region.getRegionWidth();
        // Integer division drops an odd last row, so a 101-pixel-tall region gives two 50-pixel
        // halves.
        int buttonHeight = region.getRegionHeight() / 2;

        TextureRegion[][] regions = region.split(buttonWidth, buttonHeight);

        // split returns rows from the top of the region, so row 0 is the top half and row 1 the
        // bottom half.
        ImageButton button = new ImageButton(new TextureRegionDrawable(regions[0][0]), new TextureRegionDrawable(regions[1][0]));

        //Group的宽高设为单张按钮图片的宽高
        setSize(regions[0][0].getRegionWidth(), regions[0][0].getRegionHeight());

        addActor(button);
    }
}
