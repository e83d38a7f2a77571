/*
 * Plays level 1 on a mocked platform. show builds the board, while BACK and app pause/resume
 * toggle the pause state and its dialog. Setting the remaining time to zero ends a winning round.
 * The ending is checked through the stage's visible actors, the best score and unlock stored by
 * Utils, and one full-screen ad request on Fenravo.fullAds.
 */
package com.alromex.jewelblast.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.verify;

import java.lang.reflect.Field;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.config.Utils;
import com.alromex.jewelblast.group.GameGroup;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Dialog;
import com.fenravo.game.Fenravo;
import com.fenravo.game.common.ads.IAds;

public class GameScreenTest {

	@Test
	public void playsPausesAndEndsARound() throws Exception {
		if (!ScreenGdx.setUp()) {
			return; // not applicable without libGDX's native library
		}
		TextureAtlas atlas = ScreenGdx.atlas();
		LoadResource.getInstance().setAtlas(atlas);
		LoadResource.getInstance().setGameAtlas(atlas);
		IAds ads = mock(IAds.class);
		// Fenravo.fullAds is a static hook, so the mock can verify the ad request at the end of
		// the round.
		Fenravo.fullAds = ads;

		FruitLegengGame game = mock(FruitLegengGame.class);
		GameScreen screen = new GameScreen(game);
		screen.setLevel(1);
		screen.setNewGame(true);
		screen.show();
		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input).setInputProcessor(input.capture());
		// One frame after show, the board group is on the stage.
		screen.render(0);
		assertEquals(1, count(screen, GameGroup.class));

		// BACK pauses the clock behind the pause dialog; BACK again resumes it.
		input.getValue().keyDown(Keys.BACK);
		assertTrue(screen.isPause());
		assertEquals(1, count(screen, Dialog.class));
		input.getValue().keyDown(Keys.BACK);
		assertFalse(screen.isPause());
		// Leaving the app shows the pause dialog too; coming back leaves the clock stopped behind it.
		screen.pause();
		screen.resume();
		assertTrue(screen.isPause());
		input.getValue().keyDown(Keys.BACK);
		assertFalse(screen.isPause());

		// The time runs out after a winning round: the board spins away and the game-over dialog shows.
		GameGroup.score = Utils.getTargetScore(1) + 10;
		// currentTime is private, so reflection sets it to zero and the clock runs out on the next
		// frame instead of after a full round.
		Field currentTime = GameScreen.class.getDeclaredField("currentTime");
		currentTime.setAccessible(true);
		currentTime.setFloat(screen, 0);
		// 40 frames of 1/30 s give about 1.3 s for the board to spin away and the pause dialog to
		// fade.
		for (int i = 0; i < 40; i++) { // the stage acts at most 1/30 s a frame
			screen.render(0);
		}
		assertEquals(0, count(screen, GameGroup.class));
		assertEquals(1, count(screen, Dialog.class)); // the pause dialog has faded out
		// Ending the round stored the score as level 1's best and opened level 2.
		assertEquals(Utils.getTargetScore(1) + 10, Utils.getBestScore(1));
		assertTrue(Utils.isOpen(2));
		verify(ads).showFullScreen();
	}

	/**
	 * Counts only visible actors of the type among the stage's root actors, so a hidden dialog or
	 * a removed board is not counted.
	 */
	private static int count(GameScreen screen, Class<?> type) {
		int n = 0;
		for (Actor actor : screen.stage.getActors()) {
			if (type.isInstance(actor) && actor.isVisible()) {
				n++;
			}
		}
		return n;
	}
}
