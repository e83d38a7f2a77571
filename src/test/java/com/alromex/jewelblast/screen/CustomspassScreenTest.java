/*
 * Runs the level-select screen on a mocked libGDX platform backed by real preferences. Wins
 * recorded through Utils decide which tiles open, and tapping a tile starts GameScreen on that
 * level. A horizontal swipe turns the page, and BACK returns to MainScreen. FruitLegengGame is a
 * mock holding real screens, so setScreen calls are only verified and never switch anything.
 * Touches go straight to the screen's registered InputProcessor in screen coordinates, with y
 * pointing down.
 */
package com.alromex.jewelblast.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;


import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.config.Utils;
import com.alromex.jewelblast.group.GameGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fenravo.game.libgdx.common.ui.group.PagePointerGroup;

public class CustomspassScreenTest {

	@Test
	public void opensWonLevelsStartsThemAndPagesBySwiping() throws Exception {
		// setUp also starts from empty preferences, so no level is won before this test.
		if (!ScreenGdx.setUp()) {
			return; // Stage needs libGDX's x86 native library: not applicable here
		}
		// A distinct 20x20 region for the active page dot, so it can be told apart from every
		// other region, which is the shared 100x100 one.
		AtlasRegion pageOn = ScreenGdx.region(20, 20);
		TextureAtlas atlas = ScreenGdx.atlas();
		when(atlas.findRegion("pageOn")).thenReturn(pageOn);
		// The screen takes its regions from the LoadResource singleton.
		LoadResource.getInstance().setAtlas(atlas);

		// Wins on levels 1 and 18 open levels 2 and 19.
		GameGroup.score = 10000;
		// 10000 is above both targets, so each call records a win and opens the following level.
		Utils.updateCustomspassInfo(1);
		Utils.updateCustomspassInfo(18);

		FruitLegengGame game = mock(FruitLegengGame.class);
		game.mainScreen = new MainScreen(game);
		game.gameScreen = new GameScreen(game);
		CustomspassScreen screen = new CustomspassScreen(game);
		screen.show();
		screen.render(0); // a first frame: Stage.draw sets up the camera that maps touches
		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		// show registers the screen's input processor once, and the captured one receives all
		// later touches and keys.
		verify(Gdx.input).setInputProcessor(input.capture());
		InputProcessor processor = input.getValue();

		// Open: 1 (won), 2 and 19 (not played). 18, though won, stays locked.
		verify(atlas).findRegion("star3");
		// star3 shows that 10000 earns three stars on level 1. With only three tiles open, exactly
		// CUSTOMSPASS_NUMS - 3 lock images are looked up.
		verify(atlas, times(2)).findRegion("star0");
		verify(atlas, times(Config.CUSTOMSPASS_NUMS - 3)).findRegion("levelLock");

		// Tiles: x 60/190/320 from the left, the first row 50..150 from the top (screen y down).
		tap(processor, 370, 100); // level 3: locked
		verify(game, never()).setScreen(any());
		// The middle column of the first row is level 2.
		tap(processor, 240, 100);
		assertEquals(2, game.gameScreen.getLevel());
		// Level 1 starts as a new, unpaused game, and both taps so far reached setScreen.
		tap(processor, 110, 100);
		assertEquals(1, game.gameScreen.getLevel());
		assertTrue(game.gameScreen.isNewGame());
		assertFalse(game.gameScreen.isPause());
		verify(game, times(2)).setScreen(game.gameScreen);

		// A swipe from level 1 that ends on it turns the page and starts nothing.
		screen.stage.act(1); // each tap's 0.2 s snap ends before the next swipe
		// Dragged 250 px left, from x 110 to -140, and released there, which slides the pages
		// instead of counting as a tap.
		processor.touchDown(110, 100, 0, 0);
		processor.touchDragged(-140, 100, 0);
		processor.touchUp(-140, 100, 0, 0);
		verify(game, times(2)).setScreen(game.gameScreen);
		// Lets the page snap finish before the pointer and the next tap are checked.
		screen.stage.act(1);
		PagePointerGroup pointer = null;
		// The page pointer is found by its type among the stage's root actors.
		for (Actor actor : screen.stage.getActors()) {
			if (actor instanceof PagePointerGroup) {
				pointer = (PagePointerGroup) actor;
			}
		}
		Image second = (Image) pointer.getChildren().get(1);
		// The second dot now shows pageOn, so page two is current.
		assertSame(pageOn, ((TextureRegionDrawable) second.getDrawable()).getRegion());
		// The same tile position on page two is level 19, so each page holds 18 levels.
		tap(processor, 110, 100);
		assertEquals(19, game.gameScreen.getLevel());

		processor.keyDown(Keys.BACK);
		verify(game).setScreen(game.mainScreen);
	}

	/**
	 * A tap is a down and an up at the same point with no drag in between, so the screen treats it
	 * as a press, not a swipe.
	 */
	private static void tap(InputProcessor processor, int x, int y) {
		processor.touchDown(x, y, 0, 0);
		processor.touchUp(x, y, 0, 0);
	}
}
