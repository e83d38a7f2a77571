/*
 * A text label that shows the value LocalizableReader returns for the given key, looked up once at
 * construction.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.fenravo.game.libgdx.common.utils.LocalizableReader;

public class LocalizableTextLabel extends TextLabel {

    public LocalizableTextLabel(BitmapFont font, String text) {
        super(font, LocalizableReader.getInstance().getValue(text));
    }
}
