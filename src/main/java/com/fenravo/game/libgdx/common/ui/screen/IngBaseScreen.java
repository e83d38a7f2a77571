/*
 * Base screen that subclasses extend through empty hooks. show disposes any earlier stage and
 * builds a new one at the global stage size. It then calls innerShow, addCompenentListeners,
 * addStageListener and initBgMusic in that order, so hooks can use the stage and listeners are
 * wired after components exist. Each frame clears to white, draws and acts the stage, then calls
 * innerRender. The texture and widget helpers only delegate to GdxUtil.
 */
package com.fenravo.game.libgdx.common.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.fenravo.game.Global;
import com.fenravo.game.libgdx.common.ui.actor.VerticalImageButton;
import com.fenravo.game.libgdx.common.ui.group.NumberGroup;
import com.fenravo.game.libgdx.common.utils.GdxUtil;
import com.fenravo.game.libgdx.common.utils.ResourceLoader;

public class IngBaseScreen implements Screen {
    
    protected Stage stage;
    
    @Override
    public void hide() {
        
    }
    
    @Override
    public void pause() {
        
    }
    
    @Override
    public void render(float f) {
        // 清空屏幕背景
        Gdx.gl.glClearColor(1, 1, 1, 1);
        // Drawing before act means each frame shows the actor state left by the previous frame's
        // act.
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
        // 更新显示
        stage.draw();
        stage.act();
        
        // 屏幕渲染内容 
        innerRender();
    }
    
    @Override
    public void resize(int width, int height) {
        
    }
    
    @Override
    public void resume() {
        
    }
    
    @Override
    public void show() {
        // 初始化舞台
        if (stage != null)
            stage.dispose();
        // The false argument does not keep the aspect ratio, so the fixed stage size is stretched
        // to the window.
        stage = new Stage(Global.STAGE_WIDTH, Global.STAGE_HEIGHT, false);
        innerShow();
        addCompenentListeners();
        addStageListener();
        initBgMusic();
    }

    /**
     * 资源读取
     * 
     * @param name
     * @return
     */
    public static Texture findTexture(String name) {
        return GdxUtil.findTexture(name);
    }

    /**
     * 资源读取 TextureRegion
     * 
     * @param name
     * @return
     */
    public TextureAtlas.AtlasRegion findRegion(String name) {

        return GdxUtil.findRegion(name);
    }
    
    public static TextureRegion[][] findRegions(String name, int sizeX, int sizeY) {
        return GdxUtil.findRegions(name, sizeX, sizeY);
    }

    public Image newImage(String name) {
        return GdxUtil.newImage(name);
    }

    public ImageButton newImageButton(String up) {
        return GdxUtil.newImageButton(up);
    }

    public ImageButton newImageButton(String up, String down) {
        return GdxUtil.newImageButton(up, down);
    }

    public NumberGroup newNumberGroup(String name) {
        return GdxUtil.newNumberGroup(name);
    }

    public static VerticalImageButton newVerticalImageButton(String name) {
        return GdxUtil.newVerticalImageButton(name);
    }

    protected void innerShow() {

    }

    protected void innerRender() {

    }

    protected void addCompenentListeners() {

    }

    /** 添加舞台事件监听器 */
    protected void addStageListener() {
        // The back-key processor comes first, and its own processor list is empty, so
        // super.keyDown returns false and the key still reaches the stage. Catching the back key
        // keeps the platform from handling it, so it is routed to back().
        InputMultiplexer multiplexer = new InputMultiplexer();
        multiplexer.addProcessor(new InputMultiplexer() {
            
            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Keys.BACK) {
                    IngBaseScreen.this.back();
                }
                return super.keyDown(keycode);
            }
        });
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    protected void back() {
        // Subclasses override back to change what the back key does; by default it exits the app.
        Gdx.app.exit();
    }

    protected void initBgMusic() {

    }

    @Override
    public void dispose() {
        // Resources live in the shared ResourceLoader singleton rather than in this screen;
        // disposing unloads them and releases the instance before the stage goes.
        ResourceLoader.getInstance().unload();
        ResourceLoader.releaseInstance();
        
        stage.dispose();
    }

    /**
     * Gets the stage.
     *
     * @return the stage
     */
    public Stage getStage() {
        return stage;
    }

}
