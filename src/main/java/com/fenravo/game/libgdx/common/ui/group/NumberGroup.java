/*
 * Shows a non-negative integer as a row of digit images cut from one strip that holds the digits 0
 * to 9 left to right. setNumber rebuilds the child images from the current width, height and
 * spacing. getWholeWidth reports the row's width for the last number set, or for 0 before any
 * call.
 */
package com.fenravo.game.libgdx.common.ui.group;

import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;

/**
 * 数字组，即游戏中显示的积分数字
 */
public class NumberGroup extends Group {
    /**
     * This is a shared mutable static, so changing it affects NumberGroups built afterwards with
     * the shorter constructors.
     */
    static int DEFAULT_NUMBER_DISTANCE = 0;//数字左右间距

    /**
     * There are ten entries, and the index equals the digit they show.
     */
    TextureRegion[] regions;

    int number;//分数
    int numberWidth;//单个数字的宽度
    int numberHeight;//单个数字的高度
    int numberDistance;//单个数字左右间距

    /**
     * 构造
     * 注意：number成员变量并没有进行初始化赋值
     *
     * @param region         数字资源，里面各个数字是从0～9的顺序排列
     * @param numberWidth    每个数字图片的宽度
     * @param numberHeight   每个数字图片的高度
     * @param numberDistance 每个数字左右间距
     */
    public NumberGroup(TextureRegion region, int numberWidth, int numberHeight, int numberDistance) {
        this.numberWidth = numberWidth;
        this.numberHeight = numberHeight;
        this.numberDistance = numberDistance;

        int width = region.getRegionWidth();
        int height = region.getRegionHeight();
        // Splits the strip into ten equal cells of row 0; a 300-pixel-wide strip gives 30-pixel
        // digits. The cell size comes from the strip, while numberWidth and numberHeight only set
        // the display size.
        regions = region.split(width / 10, height)[0];
    }

    public NumberGroup(TextureRegion region, int numberWidth, int numberHeight) {
        this(region, numberWidth, numberHeight, DEFAULT_NUMBER_DISTANCE);
    }

    /**
     * 构造
     * 使用默认的数字宽度和高度初始化actor
     * 注意：number成员变量并没有进行初始化赋值
     *
     * @param region 数字资源，里面各个数字是从0～9的顺序排列
     */
    public NumberGroup(TextureRegion region) {
        // Display size defaults to one cell of the strip, so digits draw at their native size.
        this(region, region.getRegionWidth() / 10, region.getRegionHeight(), DEFAULT_NUMBER_DISTANCE);
    }

    /**
     * 构造
     * 使用默认的数字宽度和高度初始化actor
     * 注意：number成员变量并没有进行初始化赋值
     *
     * @param region         数字资源，里面各个数字是从0～9的顺序排列
     * @param numberDistance 每个数字左右间距
     */
    public NumberGroup(TextureRegion region, int numberDistance) {
        this(region, region.getRegionWidth() / 10, region.getRegionHeight(), numberDistance);
    }

    /**
     * 初始化显示数字
     *
     * @param number 要显示的积分
     */
    public void setNumber(int number) {
        // Removes the previous digit images so repeated calls do not stack rows.
        clear();

        this.number = number;
        // The number must be non-negative; a minus sign would reach Integer.parseInt and throw
        // NumberFormatException.
        char[] scoreStr = String.valueOf(number).toCharArray();
        for (int i = 0; i < scoreStr.length; i++) {
            // Turns the digit character into its index; the character '7' picks regions[7].
            Image scoreImage = new Image(regions[Integer.parseInt("" + scoreStr[i])]);
            scoreImage.setSize(numberWidth, numberHeight);
            // Digits are spaced by width plus spacing. With width 30 and spacing 5, 123 places
            // images at x = 0, 35 and 70.
            scoreImage.setPosition((numberWidth + numberDistance) * i, 0);
            addActor(scoreImage);
        }
    }

    public int getNumberWidth() {
        return numberWidth;
    }

    public void setNumberWidth(int numberWidth) {
        // The setters take effect only on the next setNumber; images already shown are not moved
        // or resized.
        this.numberWidth = numberWidth;
    }

    public int getNumberHeight() {
        return numberHeight;
    }

    public void setNumberHeight(int numberHeight) {
        this.numberHeight = numberHeight;
    }

    public int getNumberDistance() {
        return numberDistance;
    }

    public void setNumberDistance(int numberDistance) {
        this.numberDistance = numberDistance;
    }

    /**
     * 获取数字墙的总宽度
     *
     * @return 总宽度
     */
    public int getWholeWidth() {
        // N digits span N widths plus N−1 gaps. For 123 with width 30 and spacing 5 this is 35 × 3
        // − 5 = 100.
        return (numberWidth + numberDistance) * String.valueOf(number).length() - numberDistance;
    }
}
