/*
 * Level select screen. Every show() rebuilds the stage from the shared LoadResource atlas and
 * music, so each tile reflects the current unlock and best score. The tiles are laid out page by
 * page and handed to a SlideInputAdapter that pages by swiping. Input passes through a
 * multiplexer: a back-key handler, then the slide adapter, then the stage. A touch on an open tile
 * sets up the shared game screen for that level and switches to it.
 */
package com.alromex.jewelblast.screen;

import java.util.ArrayList;
import java.util.List;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputMultiplexer;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.ClickListener;
import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.config.Utils;
import com.fenravo.game.libgdx.common.ui.group.NumberGroup;
import com.fenravo.game.libgdx.common.ui.group.PagePointerGroup;
import com.fenravo.game.libgdx.common.ui.listen.SlideInputAdapter;

/**
 * Level select screen. Each show() builds a new 480x800 stage with the background, the
 * Config.CUSTOMSPASS_NUMS levels on pages of Config.CUSTOMSPASS_NUM turned by swiping, and the
 * page pointer, so stars and unlocks from the last round show on return.
 */
public class CustomspassScreen implements Screen {
	FruitLegengGame fruitLegengGame;
	Stage stage;
	private LoadResource resource;
	private TextureAtlas atlas;
	private MusicControl music;
	private SlideInputAdapter slideInputAdapter;
	private PagePointerGroup pagePointerGroup;

	public CustomspassScreen(FruitLegengGame fruitLegengGame) {
		this.fruitLegengGame = fruitLegengGame;
	}

	@Override
	public void render(float delta) {
		// Clears to white first; stage.act() with no argument uses the frame's delta time, capped
		// at 1/30 s.
		Gdx.gl.glClearColor(1, 1, 1, 1);
		Gdx.gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		stage.act();
		stage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		// The previous stage is dropped along with its actors and listeners, so tiles are never
		// stale and listeners do not pile up.
		if (stage != null)
			stage.dispose();
		stage = new Stage(480, 800, false);
		resource = LoadResource.getInstance();
		music = resource.getMusic();
		atlas = resource.getAtlas();

		Image customspassBg = new Image(atlas.findRegion("customspassBg"));
		stage.addActor(customspassBg);

		// initCustomspass must run before initListener, which adds slideInputAdapter to the
		// multiplexer; in the other order that adapter would not exist yet.
		initCustomspass();

		initListener();

		initBgMusic();
	}

	/**
	 * Pages of VERTICAL_CUSTOMSPASS_NUM columns by LEVEL_CUSTOMSPASS_NUM rows. The tiles keep
	 * CUSTOMSPASSINFO_DISTANCE_L from the left and right edges and CUSTOMSPASSINFO_DISTANCE_V from
	 * the top and bottom, and share what is left as gaps: 30 across and 20 down with 100 wide tiles.
	 */
	private void initCustomspass() {
		// This is integer division, so levels past the last full page get no page; for example, 50
		// levels in pages of 16 give 3 pages.
		int pageNum = Config.CUSTOMSPASS_NUMS / Config.CUSTOMSPASS_NUM;
		// For example, with 100-wide tiles, 3 columns and 60 px side margins, the 480 - 120 - 300
		// = 60 px left over splits into 2 gaps of 30, so stepX is 130. stepY does the same over
		// the 800 px height, using the tile width as the tile height. The 1f keeps the division in
		// floats.
		float stepX = Config.CUSTOMSPASSINFO_WIDTH + (480 - 2 * Config.CUSTOMSPASSINFO_DISTANCE_L
				- Config.VERTICAL_CUSTOMSPASS_NUM * Config.CUSTOMSPASSINFO_WIDTH) / (Config.VERTICAL_CUSTOMSPASS_NUM - 1f);
		float stepY = Config.CUSTOMSPASSINFO_WIDTH + (800 - 2 * Config.CUSTOMSPASSINFO_DISTANCE_V
				- Config.LEVEL_CUSTOMSPASS_NUM * Config.CUSTOMSPASSINFO_WIDTH) / (Config.LEVEL_CUSTOMSPASS_NUM - 1f);

		List<Group> pageList = new ArrayList<Group>();
		for (int i = 0; i < pageNum; i++) {
			Group page = new Group();
			for (int j = 0; j < Config.CUSTOMSPASS_NUM; j++) {
				// Level numbers start at 1: slot j of page i holds level i * CUSTOMSPASS_NUM + j +
				// 1.
				Group customspassInfo = initCustomspassInfo(i * Config.CUSTOMSPASS_NUM + j + 1);
				// Levels run left to right, then top to bottom.
				customspassInfo.setPosition(Config.CUSTOMSPASSINFO_DISTANCE_L + j % Config.VERTICAL_CUSTOMSPASS_NUM * stepX,
						800 - Config.CUSTOMSPASSINFO_DISTANCE_V - Config.CUSTOMSPASSINFO_WIDTH - j / Config.VERTICAL_CUSTOMSPASS_NUM * stepY);
				page.addActor(customspassInfo);
			}
			pageList.add(page);
		}

		// The page pointer follows once a swipe's snap has ended.
		slideInputAdapter = new SlideInputAdapter() {
			@Override
			protected void afterPaging() {
				pagePointerGroup.pointPage(getCurrGrade());
			}
		};
		slideInputAdapter.stage = stage;
		slideInputAdapter.createGroup(pageList, 480, 0, 0);

		pagePointerGroup = new PagePointerGroup(pageNum, atlas.findRegion("pageOn"), atlas.findRegion("pageOff"));
		// The pointer is centred across the screen and within the bottom margin of
		// CUSTOMSPASSINFO_DISTANCE_V.
		pagePointerGroup.setPosition((480 - pagePointerGroup.getWidth()) / 2,
				(Config.CUSTOMSPASSINFO_DISTANCE_V - pagePointerGroup.getHeight()) / 2);
		stage.addActor(pagePointerGroup);
	}

	/**
	 * An open level: its number and the stars of its best score, and a touch starts it. A closed
	 * level: only the lock.
	 */
	private Group initCustomspassInfo(final int level) {
		Group customspassInfo = new Group();
		// A locked tile gets no listener, so touching it does nothing.
		if (!Utils.isOpen(level)) {
			customspassInfo.addActor(new Image(atlas.findRegion("levelLock")));
			return customspassInfo;
		}
		customspassInfo.addActor(new Image(atlas.findRegion("levelOpen")));

		NumberGroup levelNum = new NumberGroup(atlas.findRegion("levelNum"));
		levelNum.setNumber(level);
		// The number is centred across the tile, with its bottom at half the tile's height.
		levelNum.setPosition((Config.CUSTOMSPASSINFO_WIDTH - levelNum.getWholeWidth()) / 2, Config.CUSTOMSPASSINFO_WIDTH / 2);
		customspassInfo.addActor(levelNum);

		// The stars image is scaled down to 80% of the tile width, under the number.
		Image starImage = new Image(atlas.findRegion("star" + Utils.getStarLevel(level, Utils.getBestScore(level))));
		float starWidth = Config.CUSTOMSPASSINFO_WIDTH * 0.8f;
		// The height scales by the same factor, keeping the aspect ratio: a 120x40 image on
		// 100-wide tiles becomes 80 by about 26.7.
		starImage.setSize(starWidth, starImage.getHeight() * starWidth / starImage.getWidth());
		starImage.setPosition((Config.CUSTOMSPASSINFO_WIDTH - starWidth) / 2, 10);
		customspassInfo.addActor(starImage);

		customspassInfo.addListener(new ClickListener() {
			@Override
			public void clicked(InputEvent event, float x, float y) {
				// A swipe that ends on a tile only turns the page.
				if (slideInputAdapter.isdrag) {
					return;
				}
				// The game screen is set up before setScreen, because setScreen calls its show()
				// at once.
				fruitLegengGame.gameScreen.setLevel(level);
				fruitLegengGame.gameScreen.setNewGame(true);
				fruitLegengGame.gameScreen.setPause(false);
				fruitLegengGame.setScreen(fruitLegengGame.gameScreen);
			}
		});
		return customspassInfo;
	}

	private void initListener() {
		InputMultiplexer input = new InputMultiplexer();
		// This multiplexer has no processors of its own, so super.keyDown returns false and every
		// key still reaches the later processors.
		input.addProcessor(new InputMultiplexer() {
			@Override
			public boolean keyDown(int keycode) {
				if (keycode == Keys.BACK) {
					fruitLegengGame.setScreen(fruitLegengGame.mainScreen);
				}
				return super.keyDown(keycode);
			}
		});
		// Ahead of the stage, so a touch-up sets isdrag before a tile's listener reads it.
		input.addProcessor(slideInputAdapter);
		input.addProcessor(stage);
		Gdx.input.setInputProcessor(input);
		// Stops the Android back key from leaving the app, so the handler above receives it.
		Gdx.input.setCatchBackKey(true);
	}

	private void initBgMusic() {
		// Plays only when the preference is on and the music is loaded; any exception from
		// playback is swallowed so the screen still opens.
		if (Config.musicPreferences.getBoolean("isMusicPlay") && music.getMenuBg() != null) {
			try {
				music.getMenuBg().setLooping(true);
				music.getMenuBg().play();
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Leaves the menu music playing, and keeps the stage until the next show() or dispose().
	 */
	@Override
	public void hide() {
	}

	@Override
	public void pause() {
		// Pauses whether or not music is enabled; resume restarts it only if the preference is on.
		if (music.getMenuBg() != null) {
			try {
				music.getMenuBg().pause();
			} catch (Exception e) {
			}
		}
	}

	@Override
	public void resume() {
		if (Config.musicPreferences.getBoolean("isMusicPlay")) {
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
		stage.dispose();
	}
}
