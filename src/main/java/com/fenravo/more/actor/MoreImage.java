/*
 * A drifting, pulsing image that opens the cross-promotion screen through Fenravo.iAdsCommon when
 * tapped. render() must be called once per frame to move it.
 */
package com.fenravo.more.actor;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.fenravo.more.Fenravo;

public class MoreImage extends Image {
    /**
     * MathUtils.random(1,3) with ints is inclusive, so each axis starts at a speed of 1, 2 or 3.
     */
    float v_x = MathUtils.random(1,3);//x轴速度
    float v_y = MathUtils.random(1,3);//y轴速度
    float screenW,screenH;//屏幕宽度、高度

    public MoreImage(Texture texture,float screenW,float screenH){
        super(texture);
        this.screenW = screenW;
        this.screenH = screenH;
        // Keeps the start position at least one image size from every edge, which assumes the
        // screen is more than twice the image size.
        setPosition(MathUtils.random(getWidth(),screenW-getWidth()),MathUtils.random(getHeight(),screenH-getHeight()));
        // Grows by 0.2 in scale over 0.8 s, shrinks back, and repeats forever.
        addAction(Actions.forever(Actions.sequence(Actions.scaleBy(0.2f,0.2f,0.8f),Actions.scaleBy(-0.2f,-0.2f,0.8f))));
        addListener(new ClickListener(){
            @Override
            public void clicked(InputEvent event, float x, float y) {
                // Fenravo.iAdsCommon must be assigned before the first tap.
                Fenravo.isExit = false;
                Fenravo.iAdsCommon.showMore();
                super.clicked(event, x, y);
            }
        });
    }

    public void render(){
        // If the next step would leave the screen, the speed is reversed and the image steps back.
        // Example: x=95, width 10, screenW 108, v_x 3 gives 108, not under 108, so v_x becomes -3
        // and x becomes 92.
        if(getX()+v_x>0 && getX()+v_x+getWidth()<screenW){
            setX(getX()+v_x);
        }else {
            v_x *= -1;
            setX(getX()+v_x);
        }
        if(getY()+v_y>0 && getY()+v_y+getHeight()<screenH){
            setY(getY()+v_y);
        }else {
            v_y *= -1;
            setY(getY()+v_y);
        }
    }

    public float getV_x() {
        return v_x;
    }

    public void setV_x(float v_x) {
        this.v_x = v_x;
    }

    public float getV_y() {
        return v_y;
    }

    public void setV_y(float v_y) {
        this.v_y = v_y;
    }
}
