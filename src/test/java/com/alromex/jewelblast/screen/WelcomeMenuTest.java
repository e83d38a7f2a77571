/*
 * Runs the welcome screen with real assets until it hands over to the main screen. It then checks
 * the loaded atlases and music, and the main menu's music toggle as saved in preferences. Last, it
 * checks that BACK exits the app and drops the LoadResource singleton.
 */
package com.alromex.jewelblast.screen;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;


import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.config.Config;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;

public class WelcomeMenuTest {

	@Test
	public void welcomeLoadsEveryAssetThenTheMenuKeepsTheMusicSettingAndBackExits() throws Exception {
		if (!ScreenGdx.setUp()) {
			return; // not applicable without libGDX's native library
		}
		// Unloads first, so the welcome screen must load every asset itself instead of reusing
		// another test's mock atlas.
		LoadResource.getInstance().unload();

		FruitLegengGame game = mock(FruitLegengGame.class);
		game.mainScreen = new MainScreen(game);
		WelcomeScreen welcome = new WelcomeScreen(game);
		long start = System.currentTimeMillis();
		welcome.show();
		// Renders every 20 ms until the mocked game receives its first call, the setScreen, giving
		// up after 20 s.
		while (mockingDetails(game).getInvocations().isEmpty() && System.currentTimeMillis() - start < 20000) {
			welcome.render(0);
			Thread.sleep(20);
		}
		assertTrue(System.currentTimeMillis() - start >= Config.WELCOMESTAGE_TIME); // the menu waits >= 3 s
		verify(game).setScreen(game.mainScreen);
		LoadResource resource = LoadResource.getInstance();
		assertNotNull(resource.getGameAtlas().findRegion("gem0"));
		assertNotNull(resource.getAtlas().findRegion("play"));
		assertNotNull(resource.getMusic().getMenuBg());
		assertNotNull(resource.getMusic().getTime());

		game.mainScreen.show();
		// The menu music comes from the mocked Audio, so its play and pause calls can be verified.
		verify(resource.getMusic().getMenuBg()).play();
		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		// Two registrations happen, first the welcome screen's and then the menu's, so the last
		// captured processor is the menu's.
		verify(Gdx.input, times(2)).setInputProcessor(input.capture());
		InputProcessor menu = input.getValue();
		game.mainScreen.render(0); // Stage.draw sets up the camera that maps touches
		// The music button at 400,700 (80x80, screen y down): off, and kept.
		menu.touchDown(440, 60, 0, 0);
		menu.touchUp(440, 60, 0, 0);
		verify(resource.getMusic().getMenuBg()).pause();
		assertFalse(Config.musicPreferences.getBoolean("isMusicPlay"));
		// A second press turns the music back on and saves that too.
		menu.touchDown(440, 60, 0, 0);
		menu.touchUp(440, 60, 0, 0);
		assertTrue(Config.musicPreferences.getBoolean("isMusicPlay"));

		menu.keyDown(Keys.BACK);
		verify(Gdx.app).exit();
		assertNotSame(resource, LoadResource.getInstance());
	}
}
