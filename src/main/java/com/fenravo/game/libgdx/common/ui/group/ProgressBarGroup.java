/*
 * Draws a progress bar as a background image with a bar image on top. The bar is cropped from the
 * left to the fraction num divided by max. drawProgressBarGroup sets the maximum and then the
 * value, while setNum alone keeps the current maximum. The group is sized to the background.
 */
package com.fenravo.game.libgdx.common.ui.group;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Group;

/**
 * 进度条
 * 注意：
 * 1.资源需要以bar、bg两种图片独立显示，不存在分割的bar、bg
 * 2.由于是作为Group加入，因此注意处理setX()、setY()等方法的处理
 */
public class ProgressBarGroup extends Group {

    static int DEFAULT_INIT_MAX = 100;//默认进度上限

    TextureRegion progressBarBgRegion;//背景资源
    TextureRegion progressBarRegion;//进度条资源
    protected TextureRegion progressBar;//进度条最终组合形态
    /**
     * Not clamped; values at or above the maximum show the full bar.
     */
    private float num;//当前进度

    /**
     * Stays 0 until drawProgressBarGroup sets it, so calling setNum first with any non-negative
     * value shows the full bar.
     */
    float max_num;

    public ProgressBarGroup(TextureRegion progressBarBgRegion, TextureRegion progressBarRegion) {
        this.progressBarBgRegion = progressBarBgRegion;
        this.progressBarRegion = progressBarRegion;

        setWidth(progressBarBgRegion.getRegionWidth());
        setHeight(progressBarBgRegion.getRegionHeight());
    }

    public void drawProgressBarGroup(int _num) {
        // Uses a maximum of 100, so the argument reads as a percentage.
        drawProgressBarGroup(_num, DEFAULT_INIT_MAX);
    }

    public void drawProgressBarGroup(int _num, int _max) {
        max_num = _max;

        // The maximum is stored before setNum because setNum compares against it.
        setNum(_num);
    }

    @Override
    public void draw(SpriteBatch batch, float parentAlpha) {
        // progressBar stays null until setNum has run, so a value must be set before the first
        // draw. Both images are drawn at the group's position, ignoring its scale and rotation.
        batch.draw(progressBarBgRegion, getX(), getY());
        //这里总是先绘制bg，而bar作为它的一个附加
        batch.draw(progressBar, getX(), getY());
        // Children, if any, are drawn over the bar.
        super.draw(batch, parentAlpha);
    }

    public float getNum() {
        return num;
    }

    public void setNum(float num) {
        this.num = num;

        // Reuses the full region instead of cropping when the value reaches the maximum.
        if (this.num >= max_num) {
            progressBar = progressBarRegion;
        } else {
            // Keeps the left part of the bar. Value 30 of 100 on a 200-pixel bar keeps int(0.3 ×
            // 200) = 60 pixels at full height.
            progressBar = new TextureRegion(progressBarRegion,
                    0,
                    0,
                    (int) (this.num / max_num * progressBarRegion.getRegionWidth()),
                    progressBarRegion.getRegionHeight());
        }
    }

    public TextureRegion getProgressBar() {
        return progressBar;
    }
}
