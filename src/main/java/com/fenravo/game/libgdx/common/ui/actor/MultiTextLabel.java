/*
 * Draws text that may span several lines. Its size is estimated as an average glyph width times
 * the longest line, and one line height times the line count.
 */
package com.fenravo.game.libgdx.common.ui.actor;

import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;

/**
 * 支持多行的文本标签
 */
public class MultiTextLabel extends Actor {
    protected BitmapFont font;
    protected String text;
    protected float charWidth;
    protected float charHeight;
    /**
     * Starts at 1 but is replaced in the constructor; getHeight multiplies one line's height by
     * this count.
     */
    protected int textLineCount = 1;
    /**
     * Filled in as a side effect of getTextLineCount(String), which the constructor calls;
     * getWidth depends on it.
     */
    protected int maxCharCount = 1;

    public MultiTextLabel(BitmapFont font, String text) {
        this.font = font;
        this.text = text;

        // The average glyph width comes from the characters that are drawn, without newlines. Text
        // must hold one, since 0/0 in float gives NaN.
        BitmapFont.TextBounds tb = font.getBounds(this.text);
        charWidth = tb.width / text.replace("\n", "").length();
        // The bounds height of the whole text is taken as the height of one line.
        charHeight = tb.height;

        textLineCount = getTextLineCount(this.text);
    }

    /**
     * Sets maxCharCount as well as returning the line count. For "ab\ncde" it returns 2 and sets
     * maxCharCount to 3. String.split drops trailing empty pieces, so "ab\n" counts as one line.
     */
    protected int getTextLineCount(String text) {
        String[] textArray = text.split("\n");
        maxCharCount = 0;
        for (String t : textArray) {
            int len = t.length();
            if (len > maxCharCount) {
                maxCharCount = len;
            }
        }
        return textArray.length;
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // drawMultiLine takes the y of the text's top edge, so the top is placed at the actor's y
        // plus its computed height.
        font.drawMultiLine(batch, text, getX(), getY() + getHeight());
    }

    public int getTextLineCount() {
        return textLineCount;
    }

    /**
     * Changing this changes getHeight only; the stored text and the drawing stay as they are.
     */
    public void setTextLineCount(int textLineCount) {
        this.textLineCount = textLineCount;
    }

    @Override
    public float getWidth() {
        // For "ab\ncde", an average glyph width of 10 times 3 characters gives 30.
        return charWidth * maxCharCount;
    }

    @Override
    public float getHeight() {
        return charHeight * textLineCount;
    }

    public String getText() {
        return text;
    }
}
