/*
 * Sets the static Gdx fields for the toolkit tests and offers helpers that fake drawing and
 * touches. Internal files are redirected under ROOT, and preferences are real LwjglPreferences
 * files kept one per name in a map. GL is a mock that hands out texture handle 1. NATIVES is
 * probed once at class load, so tests that decode images check it and return early.
 */
package com.fenravo.game.libgdx.common;

import static org.mockito.AdditionalAnswers.delegatesTo;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.RETURNS_MOCKS;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.when;

import java.io.File;
import java.nio.IntBuffer;
import java.util.HashMap;
import java.util.Map;

import com.badlogic.gdx.Application;
import com.badlogic.gdx.Audio;
import com.badlogic.gdx.Files;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Graphics;
import com.badlogic.gdx.Input;
import com.badlogic.gdx.Net;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.backends.lwjgl.LwjglFiles;
import com.badlogic.gdx.backends.lwjgl.LwjglPreferences;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Matrix4;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.utils.GdxNativesLoader;

/**
 * The platform a toolkit test runs on: real files (internal files are the calling app's assets under
 * ROOT), in-memory preferences, and mocks for the app, graphics, GL 1.x, audio, input and net.
 */
public class TestGdx {
	/**
	 * A relative path, resolved against the working directory the tests run from.
	 */
	public static final String ROOT = "src/test/resources/toolkit/";
	/** libGDX's native library (x86 only) decodes images and runs Box2D; tests needing it return early without it. */
	public static final boolean NATIVES;
	static {
		boolean loaded;
		try {
			// Any Throwable, including a failed link, only marks the natives as missing instead of
			// failing the class load.
			GdxNativesLoader.load();
			loaded = true;
		} catch (Throwable e) {
			loaded = false;
		}
		NATIVES = loaded;
	}

	public static void setUp() {
		final LwjglFiles files = new LwjglFiles();
		// Every Files call goes to the real LwjglFiles except internal, which is overridden next.
		Gdx.files = mock(Files.class, delegatesTo(files));
		doAnswer(i -> {
			String path = i.getArgument(0);
			// Paths that already start with ROOT are not prefixed twice; fnt/score.fnt, for
			// example, becomes src/test/resources/toolkit/fnt/score.fnt.
			return files.internal(path.startsWith(ROOT) ? path : ROOT + path);
		}).when(Gdx.files).internal(anyString());

		// A fresh map for each setUp call; within it, each name maps to one instance, so repeated
		// getPreferences calls share values. Files go under target/test-prefs.
		final Map<String, Preferences> prefs = new HashMap<String, Preferences>();
		final File dir = new File("target/test-prefs");
		Gdx.app = mock(Application.class);
		when(Gdx.app.getPreferences(anyString())).thenAnswer(i -> prefs.computeIfAbsent(i.getArgument(0),
				name -> new LwjglPreferences(new FileHandle(new File(dir, name)))));
		Gdx.graphics = mock(Graphics.class);
		when(Gdx.graphics.getWidth()).thenReturn(480);
		when(Gdx.graphics.getHeight()).thenReturn(800);
		when(Gdx.graphics.getDeltaTime()).thenReturn(1 / 30f);
		when(Gdx.app.getGraphics()).thenReturn(Gdx.graphics);
		GL10 gl = mock(GL10.class);
		// glGenTextures writes handle 1 into the buffer, so textures created on the mock GL get a
		// non-zero handle.
		doAnswer(i -> ((IntBuffer) i.getArgument(1)).put(0, 1)).when(gl).glGenTextures(anyInt(), any(IntBuffer.class));
		Gdx.gl = Gdx.gl10 = gl;
		// Only GL 1.x is present, so code that looks for GL11 or GL20 sees null.
		Gdx.gl11 = null;
		Gdx.gl20 = null;
		Gdx.audio = mock(Audio.class, RETURNS_MOCKS);
		Gdx.input = mock(Input.class);
		Gdx.net = mock(Net.class);
	}

	/** A batch that draws nothing; groups can apply their transforms to it. */
	public static SpriteBatch batch() {
		SpriteBatch batch = mock(SpriteBatch.class);
		// Groups that transform read and restore this matrix, and a plain mock would return null
		// for it.
		when(batch.getTransformMatrix()).thenReturn(new Matrix4());
		return batch;
	}

	/** A touch down then up 1 px inside the actor's corner, delivered as its stage delivers it. */
	public static void click(Stage stage, Actor actor) {
		touch(stage, actor, InputEvent.Type.touchDown);
		touch(stage, actor, InputEvent.Type.touchUp);
	}

	public static void touch(Stage stage, Actor actor, InputEvent.Type type) {
		// The point (1, 1) in the actor's own space, converted to stage coordinates, lies just
		// inside its bottom-left corner.
		Vector2 at = actor.localToStageCoordinates(new Vector2(1, 1));
		InputEvent event = new InputEvent();
		event.setStage(stage);
		event.setType(type);
		event.setStageX(at.x);
		event.setStageY(at.y);
		// fire hands the event to the actor and its ancestors' listeners directly, skipping the
		// stage's hit test.
		actor.fire(event);
	}
}
