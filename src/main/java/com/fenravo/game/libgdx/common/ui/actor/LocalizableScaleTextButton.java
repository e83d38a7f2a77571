/*
 * A scaling text button whose label shows text looked up through LocalizableReader, using the
 * label factory that the parent constructor calls.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;

/**
 * 带有缩放效果的文字标签按钮（文字将在读字符库）
 */
public class LocalizableScaleTextButton extends ScaleTextButton {

    public LocalizableScaleTextButton(Drawable drawable, BitmapFont font, String text) {
        super(drawable, font, text);
    }

    /**
     * The ScaleTextButton constructor calls this before this subclass's own constructor body runs,
     * so it should depend only on its arguments.
     */
    @Override
    protected TextLabel getTextLabel(BitmapFont font, String text) {
        return new LocalizableTextLabel(font, text);
    }
}
