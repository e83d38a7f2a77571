/*
 * Shows a welcome image and a loading graphic while LoadResource's asset manager works through its
 * load queue. show() starts the clock and queues the loading. Each render() advances loading one
 * step, and once loading is complete and Config.WELCOMESTAGE_TIME milliseconds have passed since
 * show(), it fetches the loaded assets and switches to the main screen.
 */
package com.alromex.jewelblast.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.config.Config;
import com.fenravo.more.Fenravo;

/**
 * 游戏开场过渡UI,同时加载资源
 */
public class WelcomeScreen implements Screen {
	Stage stage;
	FruitLegengGame fruitLegengGame;
	private LoadResource resource;
	/**
	 * startTime is set in show() and measures the minimum display time.
	 */
	private long startTime;
	private long endTime;
	private TextureAtlas atlas;

	public WelcomeScreen(FruitLegengGame fruitLegengGame) {
		this.fruitLegengGame = fruitLegengGame;
	}

	@Override
	public void render(float delta) {
		stage.act();
		stage.draw();
		// update() returns true only when the queue is empty, and the time check runs only after
		// that. If loading ends at 800 ms and the limit is 2000, the screen stays until 2000 ms.
		if (resource.getManager().update()) {
			endTime = System.currentTimeMillis();
			if (endTime - startTime >= Config.WELCOMESTAGE_TIME) {
				// This call runs before setScreen, because the main screen's show(), which runs
				// inside setScreen, reads the atlases and music from LoadResource.
				resource.getAssetResource();
				fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
			}
		}
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		startTime = System.currentTimeMillis();
		stage = new Stage(480, 800, false);
		resource = LoadResource.getInstance();
		// Loading is queued here so the first render can start advancing it.
		resource.load();

		// Loaded directly rather than through the manager, so the image is ready on the first
		// frame while the queue is still loading, and released once the screen is left.
		atlas = new TextureAtlas(Gdx.files.internal("data/welcomeImage.pack"));
		Image welcomeImageActor = new Image(atlas.findRegion("welcome"));
		welcomeImageActor.setHeight(800);
		welcomeImageActor.setWidth(480);
		stage.addActor(welcomeImageActor);

		Image loading = new Image(atlas.findRegion("loading"));
		loading.setHeight(68);
		loading.setWidth(249);
		// 116 + 249/2 is about 240, which centers the graphic on the 480-wide stage.
		loading.setPosition(116, 332);

		stage.addActor(loading);

		initListener();
	}



	private void initListener() {
		InputMultiplexer input = new InputMultiplexer();
		input.addProcessor(new InputMultiplexer() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					// The empty inner multiplexer makes super.keyDown return false, so the stage
					// still receives the key after the flag is set and showMore() is called.
					Fenravo.isExit = true;
					Fenravo.iAdsCommon.showMore();
				}
				return super.keyDown(keycode);
			}
		});
		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);
		Gdx.input.setCatchBackKey(true);
	}

	@Override
	public void hide() {
		// The atlas is created in show() and released here, so each show builds a fresh one.
		atlas.dispose();
	}

	@Override
	public void pause() {

	}

	@Override
	public void resume() {

	}

	@Override
	public void dispose() {
		stage.dispose();
	}

}
