/*
 * Builds the shared libGDX environment for the screen tests. It loads the gdx native library first
 * and fills the static Gdx fields only if that works, so callers skip their test on false.
 * Preferences live in a fresh temporary file shared by both Config slots and
 * Gdx.app.getPreferences. This means level progress and the music setting written by one screen
 * are read by the next.
 */
package com.alromex.jewelblast.screen;

import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.io.IOException;

import com.alromex.jewelblast.config.Config;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.utils.SharedLibraryLoader;

/**
 * The platform a screen test runs on: real files (internal files fall back to the classpath,
 * where assets/ is), fresh preferences in a temporary file, and mocks for the rest.
 */
final class ScreenGdx {

	/**
	 * False where libGDX's native library (x86 only), which Stage needs, does not load: the
	 * test is then not applicable.
	 */
	static boolean setUp() throws IOException {
		try {
			// Loaded before anything else, so if it fails no Gdx field has been touched yet.
			new SharedLibraryLoader().load("gdx");
		} catch (Throwable t) {
			return false;
		}
		Gdx.app = mock(Application.class);
		Gdx.files = new LwjglFiles();
		Gdx.graphics = mock(Graphics.class);
		// 480x800 is the display size the screen tests' touch coordinates are worked out for.
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		// The frame time is fixed at 1/30 s, so animation steps are the same on every run.
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 30f);
		Gdx.gl = Gdx.gl10 = mock(GL10.class);
		// RETURNS_MOCKS makes the audio factory methods hand back mocks, so sounds and music
		// created by the screens can be verified.
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.input = mock(Input.class);
		// The file is deleted at once so the preferences start empty; only its unique path is
		// kept, and it is removed at exit if something wrote it.
		File prefsFile = File.createTempFile("prefs", ".xml");
		prefsFile.delete();
		prefsFile.deleteOnExit();
		// Both Config preference slots point to the same store.
		Config.CUSTOMSPASS_PREFERENCES = Config.musicPreferences = new LwjglPreferences(new FileHandle(prefsFile));
		when(Gdx.app.getPreferences(anyString())).thenReturn(Config.musicPreferences); // no promotions in it
		return true;
	}

	static AtlasRegion region(int width, int height) {
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(100);
		when(texture.getHeight()).thenReturn(100);
		// The texture reports 100x100 whatever region size is asked for, so texture coordinates
		// are worked out against that size.
		return new AtlasRegion(texture, 0, 0, width, height);
	}

	/** An atlas whose every region is one 100x100 region. */
	static TextureAtlas atlas() {
		AtlasRegion region = region(100, 100);
		TextureAtlas atlas = mock(TextureAtlas.class);
		// Every name returns the same region, so any asset lookup succeeds.
		when(atlas.findRegion(anyString())).thenReturn(region);
		return atlas;
	}
}
