/*
 * Shows a logo while the shared ResourceLoader loads, then hands the game to nextScreen. show
 * starts the clock and the load and builds the stage; each render draws, advances loading and
 * checks whether to switch. In time mode the switch waits for waitTime milliseconds even if
 * loading has finished, and loading keeps being advanced meanwhile. Otherwise the switch happens
 * on the frame where update reports completion.
 */
package com.fenravo.game.libgdx.common.ui.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.fenravo.game.Global;
import com.fenravo.game.libgdx.common.utils.GameHolder;
import com.fenravo.game.libgdx.common.utils.GlobalUtil;
import com.fenravo.game.libgdx.common.utils.ResourceLoader;

public class LoadingScreen implements Screen {
    Stage           stage;
    Texture         logo;
    Screen          nextScreen;
    boolean         isTimeMode;
    /** 等待时间，时间模式启用 */
    long            waitTime;
    /** 开始时间 */
    long            beginTime;
    /**
     * Taken at construction, so this screen keeps a reference to the instance that existed then.
     */
    private ResourceLoader  resource    = ResourceLoader.getInstance();

    public LoadingScreen(Screen nextScreen) {
        this.nextScreen = nextScreen;
    }

    public LoadingScreen(Screen nextScreen, int time) {
        this(nextScreen);
        // Seconds to milliseconds; e.g. 3 gives 3000.
        waitTime = time * 1000;
        isTimeMode = true;
    }

    @Override
    public void render(float arg0) {
        Gdx.gl.glClearColor(1, 1, 1, 1);
        Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);

        stage.draw();
        stage.act();

        if (isTimeMode) {
            resource.update();
            // Elapsed time is measured from show, not from construction.
            if ((System.currentTimeMillis() - beginTime) >= waitTime) {
                GameHolder.get().setScreen(nextScreen);
            }
        } else {
            if (resource.update()) {
                GameHolder.get().setScreen(nextScreen);
            }
        }
    }

    @Override
    public void resize(int arg0, int arg1) {

    }

    @Override
    public void resume() {
        
    }

    @Override
    public void show() {
        beginTime = System.currentTimeMillis();
        resource.load();
        stage = new Stage(Global.STAGE_WIDTH, Global.STAGE_HEIGHT, false);
        String logo_file = GlobalUtil.getLoadResourceFilepath();
        // The path prefix is joined to logo.png with no separator added; the texture is kept in
        // logo so dispose can free it.
        Image image = new Image (logo = new Texture (Gdx.files.internal(logo_file + "logo.png")));
        stage.addActor(image);
        
        addStageListener();
    }
    
    protected void addStageListener() {
        InputMultiplexer multiplexer= new InputMultiplexer(); 
        // Back exits the app straight away, even mid-load; the inner multiplexer has no
        // processors, so the key then goes on to the stage.
        multiplexer.addProcessor(new InputMultiplexer() {

            @Override
            public boolean keyDown(int keycode) {
                if (keycode == Keys.BACK) {
                    Gdx.app.exit();
                }
                return super.keyDown(keycode);
            }
        });
        multiplexer.addProcessor(stage);
        Gdx.input.setInputProcessor(multiplexer);
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void dispose() {
        ResourceLoader.getInstance().unload();
        ResourceLoader.releaseInstance();

        stage.dispose();
        logo.dispose();
    }

    @Override
    public void hide() {

    }

    @Override
    public void pause() {
        
    }

}
