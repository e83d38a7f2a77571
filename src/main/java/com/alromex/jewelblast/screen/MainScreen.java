/*
 * Builds and runs the main menu on a 480x800 stage. show() adds, in order, the background, the
 * title, a play button that slides in, two star groups, an icon group, and the music toggle
 * buttons, then installs input handling. Pressing play slides the button off to the right and then
 * switches to the game's customspassScreen. render() draws the stage and, each time a random wait
 * has passed, spawns ten short-lived twinkling images. The music on/off choice is stored in
 * Config.musicPreferences and read again by initBgMusic() and resume().
 */
package com.alromex.jewelblast.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.group.StarGroup;
import com.fenravo.game.libgdx.recomend.IconRecommendGroup;

public class MainScreen implements Screen {
	FruitLegengGame fruitLegengGame;
	Stage stage;
	private LoadResource resource;
	private TextureAtlas atlas, gameAtlas;
	private MusicControl music;
	
	// 准备中动画
	Animation animation;

	/**
	 * stayTime is in seconds and beginTime is in milliseconds. Both start at zero, so the first
	 * render call spawns a batch at once.
	 */
	float stayTime;
	long beginTime;

	public MainScreen(FruitLegengGame fruitLegengGame) {
		this.fruitLegengGame = fruitLegengGame;
	}

	@Override
	public void render(float delta) {
		
		// For example, with stayTime 2.5, the next batch spawns once 2500 ms have passed since
		// beginTime. Each call to blinkStar() draws a new wait and resets the clock.
		if(System.currentTimeMillis()- beginTime>=stayTime*1000){
			blinkStar();
		}
		
		// 设置背景色
		Gdx.gl.glClearColor(1, 1, 1, 1);
		// 擦除颜色缓冲区，如果只使用前景色，而不清除背景色，那么所有屏幕上的物体都会活动（渐显）同一个颜色。
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		// act() runs before draw() so that action-driven moves and fades are applied in the frame
		// they are shown.
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// Every position and size below is in this 480x800 virtual space. The last show's stage
		// is released.
		if (stage != null)
			stage.dispose();
		stage = new Stage(480, 800, false);
		resource = LoadResource.getInstance();
		music = resource.getMusic();
		atlas = resource.getAtlas();
		gameAtlas = resource.getGameAtlas();

		Image mainImage = new Image(atlas.findRegion("mainBg"));
		stage.addActor(mainImage);

		initJewel();

		Image gameNameImage = new Image(atlas.findRegion("gameName"));
		gameNameImage.setPosition(0, 530);

		final ImageButton playImage = new ImageButton(new TextureRegionDrawable(atlas.findRegion("play")),
				new TextureRegionDrawable(atlas.findRegion("playDown")));
		// The button starts left of the visible area and slides to x=129 in 0.5 s. On click it
		// moves to x=562, past the 480-wide stage.
		playImage.setPosition(-398, 80);
		playImage.addAction(Actions.moveTo(129,80, 0.5f));
		
		playImage.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				// Because the run action comes last in the sequence, the screen switch happens
				// only after the 0.5 s slide-out ends.
				playImage.addAction(Actions.sequence(Actions.moveTo(562,80, 0.5f),Actions.run(new Runnable() {
					
					@Override
					public void run() {
						fruitLegengGame.setScreen(fruitLegengGame.customspassScreen);
					}
				})));


			}
		});

		stage.addActor(gameNameImage);
		stage.addActor(playImage);

		// Scene2d draws actors in the order they were added, so the star groups, icon group and
		// music buttons added after this point appear on top of the title and play button.
		initStar();

		IconRecommendGroup iconGroup = new IconRecommendGroup(5, 240, 70, 20);
		iconGroup.setPosition(0, 650);
		stage.addActor(iconGroup);

		initBgMusic();

		initListener();

	}

	// 开始动画
	private void initJewel() {
	}

	private void blinkStar() {
		// A new wait of 0 to 5 s is drawn before spawning, so batches overlap whenever a wait is
		// shorter than a batch's life.
		stayTime=MathUtils.random(0f,5f);
		beginTime=System.currentTimeMillis();
		for (int i = 0; i < 10; i++) {
			// The random ints are inclusive, keeping each image's corner inside the 480x800 stage.
			int x = MathUtils.random(10, 470);
			int y = MathUtils.random(50, 790);

			final Image clockwiseImage = new Image(gameAtlas.findRegion("fourMerge"));
			
			// The origin is centered so that the 180-degree rotation spins the image in place
			// instead of swinging it around its corner.
			clockwiseImage.setOrigin(clockwiseImage.getWidth()/2, clockwiseImage.getHeight()/2);
			
			// Each image is hidden at once, waits 0 to 3 s, fades in over 0.5 s, holds for up to
			// 0.5 s, then spins and fades together for 0.5 s. The final run removes it, so spawned
			// images don't pile up on the stage; one lives at most 4.5 s.
			clockwiseImage.addAction(Actions.sequence(Actions.fadeOut(0),Actions.delay(MathUtils.random(0f,3f)),Actions.fadeIn(0.5f),Actions.delay(MathUtils.random(0,0.5f)),
					Actions.parallel(Actions.rotateBy(180,0.5f),Actions.fadeOut(0.5f)),Actions.run(new Runnable() {
						
						@Override
						public void run() {
							clockwiseImage.remove();
							
						}
					})));
			
			clockwiseImage.setPosition(x, y);
			stage.addActor(clockwiseImage);
		}

	}

	private void initStar() {
		StarGroup starGroup1 = new StarGroup(gameAtlas);
		starGroup1.setPosition(60, 650);
		StarGroup starGroup2 = new StarGroup(gameAtlas);
		starGroup2.setPosition(210, 600);
		stage.addActor(starGroup1);
		stage.addActor(starGroup2);
	}

	private void initListener() {
		InputMultiplexer input = new InputMultiplexer();
		// The inner multiplexer holds no processors, so super.keyDown returns false and every key,
		// including BACK, still reaches the stage. BACK unloads the shared resources and then
		// exits the app.
		input.addProcessor(new InputMultiplexer() {
			@Override
			public boolean keyDown(int keycode) {

				if (keycode == Keys.BACK) {
					resource.unload();
					Gdx.app.exit();
				}

				return super.keyDown(keycode);
			}
		});
		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);
		// Catching the back key stops Android from handling it itself, so the handler above
		// receives it.
		Gdx.input.setCatchBackKey(true);
	}

	private void initBgMusic() {

		// The flag defaults to true only when it is missing, so the first launch turns music and
		// sound on and flushes once, and later launches skip this block.
		if (Config.musicPreferences.getBoolean("isNewGame", true)) {
			Config.musicPreferences.putBoolean("isNewGame", false);
			Config.musicPreferences.putBoolean("isMusicPlay", true);
			Config.musicPreferences.putBoolean("isSoundPlay", true);
			Config.musicPreferences.flush();
		}

		boolean isMusicPlay = Config.musicPreferences.getBoolean("isMusicPlay");
		if (isMusicPlay && music.getMenuBg() != null) {
			try {
				music.getMenuBg().setLooping(true);
				music.getMenuBg().play();
			} catch (Exception e) {
			}

		}

		// The on and off buttons share the same 80x80 spot. Only one is visible at a time, and
		// each click pauses or plays the menu music, saves the new choice, and swaps which button
		// shows.
		final ImageButton musicOnImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("musicOn")),
				new TextureRegionDrawable(atlas.findRegion("musicOnDown")));
		musicOnImageButton.setPosition(400, 700);
		musicOnImageButton.setWidth(80);
		musicOnImageButton.setHeight(80);

		final ImageButton musicOffImageButton = new ImageButton(new TextureRegionDrawable(atlas.findRegion("musicOff")),
				new TextureRegionDrawable(atlas.findRegion("musicOffDown")));
		musicOffImageButton.setPosition(400, 700);
		musicOffImageButton.setWidth(80);
		musicOffImageButton.setHeight(80);

		musicOnImageButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {

				if (music.getMenuBg() != null) {
					try {
						music.getMenuBg().pause();
					} catch (Exception e) {
					}
				}
				Config.musicPreferences.putBoolean("isMusicPlay", false);
				Config.musicPreferences.flush();
				musicOffImageButton.setVisible(true);

				musicOnImageButton.setVisible(false);
			}
		});

		musicOffImageButton.setPosition(400, 700);
		musicOffImageButton.setWidth(80);
		musicOffImageButton.setHeight(80);

		musicOffImageButton.addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (music.getMenuBg() != null) {
					try {
						music.getMenuBg().play();
					} catch (Exception e) {
					}
				}
				Config.musicPreferences.putBoolean("isMusicPlay", true);
				Config.musicPreferences.flush();
				musicOffImageButton.setVisible(false);
				musicOnImageButton.setVisible(true);
			}
		});
		// The initial visibility follows the saved choice, so the button shown matches whether the
		// music is playing.
		if (isMusicPlay) {
			musicOffImageButton.setVisible(false);
			musicOnImageButton.setVisible(true);

		} else {
			musicOffImageButton.setVisible(true);
			musicOnImageButton.setVisible(false);

		}

		stage.addActor(musicOnImageButton);
		stage.addActor(musicOffImageButton);
	}

	@Override
	public void hide() {

	}

	@Override
	public void pause() {
		// Pausing always stops the menu music. resume() restarts it only if the saved choice is
		// on.
		if (music.getMenuBg() != null) {
			try {
				music.getMenuBg().pause();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void resume() {

		boolean isMusicPlay = Config.musicPreferences.getBoolean("isMusicPlay");
		if (isMusicPlay) {
			if (music.getMenuBg() != null) {
				try {
					music.getMenuBg().play();
				} catch (Exception e) {
				}

			}
		}

	}

	@Override
	public void dispose() {
		// show() also disposes the stage left from an earlier show before it builds a new one.
		stage.dispose();
	}
}
