/*
 * A single-line text actor whose width is estimated from the average glyph width of the text it
 * was built with, times the current text length.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

public class TextLabel extends Actor {
    protected BitmapFont font;
    protected String text;
    protected float charWidth;
    protected float charHeight;

    public TextLabel(BitmapFont font, String text) {
        this.font = font;
        this.text = text;

        BitmapFont.TextBounds tb = font.getBounds(this.text);
        // Average width per character. An empty text makes this 0/0 in float, which is NaN, and
        // getWidth then returns NaN.
        charWidth = tb.width / text.length();
        charHeight = tb.height;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        super.draw(batch, parentAlpha);
        // drawMultiLine takes the top edge, so getHeight is added to the actor's y.
        font.drawMultiLine(batch, text, getX(), getY() + getHeight());
    }

    @Override
    public float getWidth() {
        // After setText the width scales with the new length but still uses the first text's
        // average glyph width.
        return text.length() * charWidth;
    }

    @Override
    public float getHeight() {
        return charHeight;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
