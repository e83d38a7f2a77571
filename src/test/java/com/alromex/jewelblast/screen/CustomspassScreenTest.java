package com.alromex.jewelblast.screen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.io.File;

import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.alromex.jewelblast.FruitLegengGame;
import com.alromex.jewelblast.LoadResource;
import com.alromex.jewelblast.config.Config;
import com.alromex.jewelblast.config.Utils;
import com.alromex.jewelblast.group.GameGroup;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.SharedLibraryLoader;
import com.fenravo.game.libgdx.common.ui.group.PagePointerGroup;

public class CustomspassScreenTest {

	@Test
	public void opensWonLevelsStartsThemAndPagesBySwiping() throws Exception {
		try {
			new SharedLibraryLoader().load("gdx");
		} catch (Throwable t) {
			return; // Stage needs libGDX's x86 native library: not applicable here
		}
		Gdx.app = mock(Application.class);
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		Gdx.gl = Gdx.gl10 = mock(GL10.class);
		Gdx.input = mock(Input.class);
		File prefsFile = File.createTempFile("customspass", ".xml");
		prefsFile.delete();
		prefsFile.deleteOnExit();
		Config.CUSTOMSPASS_PREFERENCES = Config.musicPreferences = new LwjglPreferences(new FileHandle(prefsFile));

		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(100);
		when(texture.getHeight()).thenReturn(100);
		AtlasRegion region = new AtlasRegion(texture, 0, 0, 100, 100);
		AtlasRegion pageOn = new AtlasRegion(texture, 0, 0, 20, 20);
		TextureAtlas atlas = mock(TextureAtlas.class);
		when(atlas.findRegion(anyString())).thenReturn(region);
		when(atlas.findRegion("pageOn")).thenReturn(pageOn);
		LoadResource.getInstance().setAtlas(atlas);

		// Wins on levels 1 and 18 open levels 2 and 19.
		GameGroup.score = 10000;
		Utils.updataCustomspassInfo(1);
		Utils.updataCustomspassInfo(18);

		FruitLegengGame game = mock(FruitLegengGame.class);
		game.mainScreen = new MainScreen(game);
		game.gameScreen = new GameScreen(game);
		CustomspassScreen screen = new CustomspassScreen(game);
		screen.show();
		screen.render(0); // a first frame: Stage.draw sets up the camera that maps touches
		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input).setInputProcessor(input.capture());
		InputProcessor processor = input.getValue();

		// Open: 1 (won), 2 and 19 (not played). 18, though won, stays locked.
		verify(atlas).findRegion("star3");
		verify(atlas, times(2)).findRegion("star0");
		verify(atlas, times(Config.CUSTOMSPASS_NUMS - 3)).findRegion("levelLock");

		// Tiles: x 60/190/320 from the left, the first row 50..150 from the top (screen y down).
		tap(processor, 370, 100); // level 3: locked
		verify(game, never()).setScreen(any());
		tap(processor, 240, 100);
		assertEquals(2, game.gameScreen.getLevel());
		tap(processor, 110, 100);
		assertEquals(1, game.gameScreen.getLevel());
		assertTrue(game.gameScreen.isNewGame());
		assertFalse(game.gameScreen.isPause());
		verify(game, times(2)).setScreen(game.gameScreen);

		// A swipe from level 1 that ends on it turns the page and starts nothing.
		screen.stage.act(1); // each tap's 0.2 s snap ends before the next swipe
		processor.touchDown(110, 100, 0, 0);
		processor.touchDragged(-140, 100, 0);
		processor.touchUp(-140, 100, 0, 0);
		verify(game, times(2)).setScreen(game.gameScreen);
		screen.stage.act(1);
		PagePointerGroup pointer = null;
		for (Actor actor : screen.stage.getActors()) {
			if (actor instanceof PagePointerGroup) {
				pointer = (PagePointerGroup) actor;
			}
		}
		Image second = (Image) pointer.getChildren().get(1);
		assertSame(pageOn, ((TextureRegionDrawable) second.getDrawable()).getRegion());
		tap(processor, 110, 100);
		assertEquals(19, game.gameScreen.getLevel());

		processor.keyDown(Keys.BACK);
		verify(game).setScreen(game.mainScreen);
	}

	private static void tap(InputProcessor processor, int x, int y) {
		processor.touchDown(x, y, 0, 0);
		processor.touchUp(x, y, 0, 0);
	}
}
