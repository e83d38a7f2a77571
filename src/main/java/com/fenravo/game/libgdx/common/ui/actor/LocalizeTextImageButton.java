/*
 * An up/down image button whose label text is looked up through LocalizableReader, because it
 * swaps in LocalizableTextLabel as the label type.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 具有文字的图片按钮（文字是可以多语言支持的）
 * 注意：文字是在读表中的
 */
public class LocalizeTextImageButton extends TextImageButton {

    public LocalizeTextImageButton(Drawable up, Drawable down, BitmapFont font, String text) {
        super(up, down, font, text);
    }

    /**
     * Both TextImageButton constructors call this before the label is centred on the image.
     */
    @Override
    protected TextLabel getTextLabel(BitmapFont font, String text) {
        return new LocalizableTextLabel(font, text);
    }
}
