/*
 * Exercises the shared utilities against real assets. ResourceLoader loads the folders that
 * global.properties names through its asset manager. GdxUtil finds atlas regions or loose textures
 * among those assets and builds images, buttons, labels and number groups from them.
 * PreferencesUtil stores typed values as plain text or Base64, LocalizableReader picks a language
 * file by locale, and Box2dHelper drops an actor until it lands. The tests share static state: the
 * Global flags, the cached global.properties and several singletons. So every test that changes
 * that state puts it back in a finally block.
 */
package com.fenravo.game.libgdx.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fenravo.game.Global;
import com.fenravo.game.common.entity.enums.LocalLanguage;
import com.fenravo.game.libgdx.common.TestGdx;
import com.fenravo.game.libgdx.common.ui.actor.TextImageButton;
import com.fenravo.game.libgdx.common.ui.actor.VerticalImageButton;
import com.fenravo.game.libgdx.common.ui.group.NumberGroup;

public class UtilsTest {

	@Before
	public void setUp() {
		TestGdx.setUp();
	}

	/**
	 * Makes a fresh singleton and polls update() with a 10 s limit, so a stalled load fails the
	 * assertion instead of hanging. Thread.yield gives other threads a turn between polls.
	 */
	static ResourceLoader loadAll() {
		ResourceLoader.releaseInstance();
		ResourceLoader loader = ResourceLoader.getInstance();
		loader.load();
		long end = System.currentTimeMillis() + 10000;
		while (!loader.update()) {
			assertTrue(System.currentTimeMillis() < end);
			Thread.yield();
		}
		return loader;
	}

	@Test
	public void resourceLoaderLoadsTheFoldersOfGlobalPropertiesAndGdxUtilBuildsWidgets() {
		// Without natives the test returns at once and passes with nothing checked.
		if (!TestGdx.NATIVES) {
			return;
		}
		// GlobalUtil copied the flags of global.properties into Global.
		assertTrue(Global.IMAGE_PACKAGE);
		assertFalse(Global.IMAGE_ENCRYPT || Global.PREFERENCES_ENCRYPT);
		ResourceLoader loader = loadAll();
		// The manager keys assets by folder and file name, while getResource takes the bare name
		// plus a type.
		assertTrue(loader.getManager().isLoaded("image/ui.pack"));
		assertTrue(loader.getManager().isLoaded("fnt/score.fnt"));
		assertNotNull(loader.getResource("bgm", Music.class));
		// Lookup is by name and type together, so the ui sound and the ui atlas don't clash.
		assertNotNull(loader.getResource("ui", Sound.class)); // named as the atlas ui.pack
		BitmapFont font = loader.getResource("score", BitmapFont.class);
		assertSame(font, GdxUtil.getBitmapFont("score"));
		assertSame(Gdx.app.getPreferences("scores"), loader.getResource("scores", Preferences.class));
		// An unknown name gives null rather than throwing.
		assertNull(loader.getResource("nothing", Texture.class));

		// One atlas per .pack file (its two pages ui.png and ui2.png are not atlases), searched in order.
		assertEquals(1, loader.getTextureAtlas().length);
		assertEquals(60, GdxUtil.findRegion("digits").getRegionWidth());
		assertNull(GdxUtil.findAtlasRegion("nothing"));
		assertEquals(32, GdxUtil.newImage("bg").getWidth(), 0);
		ImageButton button = GdxUtil.newImageButton("btn", "btnDown");
		assertEquals(GdxUtil.findRegion("btnDown"), ((TextureRegionDrawable) button.getStyle().imageDown).getRegion());
		NumberGroup digits = GdxUtil.newNumberGroup("digits", 2);
		digits.setNumber(305);
		// Each digit is 6 pixels wide with a gap of 2 between digits. Three digits and two gaps
		// give 3 × 6 + 2 × 2 = 22, and the second digit starts at 6 + 2 = 8.
		assertEquals(3 * 6 + 2 * 2, digits.getWholeWidth());
		assertEquals(8, digits.getChildren().get(1).getX(), 0);
		// A text label is exactly as wide as the font measures its text.
		assertEquals(font.getBounds("Score").width, GdxUtil.newTextLabel("score", "Score").getWidth(), 0.01f);
		TextImageButton textButton = GdxUtil.newTextImageButton("btn", "btnDown", "score", "Play", 100, 40);
		assertEquals(100, textButton.getWidth(), 0);
		VerticalImageButton vertical = GdxUtil.newVerticalImageButton("bg");
		assertEquals(16, vertical.getHeight(), 0);

		// unload empties the manager, so the pack no longer counts as loaded.
		loader.unload();
		assertFalse(loader.getManager().isLoaded("image/ui.pack"));

		// Loose images: every file of the folder is a texture, named by its prefix.
		Global.IMAGE_PACKAGE = false;
		// getInstance hands back the cached properties, so this change sends the next load to
		// loose/ without touching the file.
		PropertiesReader.getInstance("global.properties").getProperties().setProperty("image.filepath", "loose/");
		try {
			loader = loadAll();
			Texture star = GdxUtil.findTexture("star");
			assertTrue(loader.getManager().isLoaded("loose/star.png"));
			assertEquals(TextureFilter.Linear, star.getMagFilter());
			// newImage wraps the loaded texture itself in a region rather than loading it again.
			assertSame(star, ((TextureRegionDrawable) GdxUtil.newImage("star").getDrawable()).getRegion().getTexture());
			TextureRegion[][] cells = GdxUtil.findRegions("star", 2, 4);
			// Indexing is [row][column] over 4 rows of 2 columns. On the 32-pixel-wide star each
			// cell is 32 / 2 = 16 wide, and 8 high makes the star 4 × 8 = 32 high.
			assertEquals(16, cells[3][1].getRegionWidth());
			assertEquals(8, cells[3][1].getRegionHeight());
			assertEquals(32, GdxUtil.newImageButton("star").getWidth(), 0);
		} finally {
			// Restored even on failure, so later tests load the packed image/ folder again.
			Global.IMAGE_PACKAGE = true;
			PropertiesReader.getInstance("global.properties").getProperties().setProperty("image.filepath", "image/");
			ResourceLoader.releaseInstance();
		}
	}

	@Test
	public void preferencesRoundTripPlainAndEncrypted() {
		Preferences p = Gdx.app.getPreferences("roundTrip");
		try {
			for (boolean encrypt : new boolean[] { false, true }) {
				Global.PREFERENCES_ENCRYPT = encrypt;
				// After clear no key exists, so the first reads return their defaults.
				p.clear();
				assertEquals(7, PreferencesUtil.getInteger(p, "i", 7));
				assertEquals("d", PreferencesUtil.getString(p, "s", "d"));
				PreferencesUtil.putBoolean(p, "b", true);
				PreferencesUtil.putInteger(p, "i", -42);
				// 1L << 40 lies past the int range, so the value must be stored in full as a long.
				PreferencesUtil.putLong(p, "l", 1L << 40);
				PreferencesUtil.putFloat(p, "f", 1.5f);
				PreferencesUtil.putString(p, "s", "\u661f 1");
				assertTrue(PreferencesUtil.getBoolean(p, "b", false));
				assertEquals(-42, PreferencesUtil.getInteger(p, "i", 0));
				assertEquals(Long.valueOf(1L << 40), PreferencesUtil.getLong(p, "l", 0));
				assertEquals(1.5f, PreferencesUtil.getFloat(p, "f", 0), 0);
				assertEquals("\u661f 1", PreferencesUtil.getString(p, "s", null));
				// Encrypted, every value is kept as the Base64 of its text.
				assertEquals(encrypt ? Base64.getEncode("-42") : "-42", p.getString("i"));
			}
		} finally {
			Global.PREFERENCES_ENCRYPT = false;
		}
	}

	@Test
	public void localizableReaderPicksTheFileOfTheDeviceLanguage() {
		Locale locale = Locale.getDefault();
		try {
			// Locale.TAIWAN is zh_TW; disposing drops the cached reader so getInstance picks a
			// file again.
			Locale.setDefault(Locale.TAIWAN);
			LocalizableReader.dispose();
			assertEquals("\u958b\u59cb", LocalizableReader.getInstance().getValue("play"));
			// Making the reader set Global.LANGUAGE from the zh_TW locale.
			assertEquals(LocalLanguage.Chinese_Traditional, Global.LANGUAGE);
			assertEquals("lang/localizable_zh_TW.properties", LocalizableReader.getInstance().getLocalizableFilePath());

			// Other languages keep the language the platform set.
			Locale.setDefault(Locale.GERMANY);
			Global.LANGUAGE = LocalLanguage.English;
			LocalizableReader.dispose();
			assertEquals("Play", LocalizableReader.getInstance().getValue("play"));
		} finally {
			// Restores locale and language and drops the reader, so later tests build it afresh.
			Locale.setDefault(locale);
			Global.LANGUAGE = LocalLanguage.English;
			LocalizableReader.dispose();
		}
	}

	@Test
	public void box2dHelperDropsActorsUntilTheyLand() {
		if (!TestGdx.NATIVES) {
			return;
		}
		Group parent = new Group();
		final List<Object> landed = new ArrayList<Object>();
		Actor actor = new Actor();
		actor.setBounds(200, 400, 40, 40);
		parent.addActor(actor);
		// The velocity is in metres per second; the 80 px/s in the note below means 40 pixels to
		// the metre.
		Box2dHelper.DropModel model = new Box2dHelper.DropModel();
		model.setActor(actor);
		model.setVelocityX(2);
		model.setDestinationY(100);
		model.setRotate(5);
		model.setCallback(new Box2dHelper.DropCallback() {
			@Override
			public void callback(Object data) {
				landed.add(data);
			}
		});
		Box2dHelper helper = Box2dHelper.getInstance();
		try {
			helper.drop(model);
			helper.draw();
			// Falls under gravity and drifts right at 2 m/s (80 px/s); positions are copied back in pixels.
			assertTrue(actor.getY() < 400 && actor.getX() > 200);
			assertTrue(landed.isEmpty());
			// Allows up to 60 more draws; the loop stops as soon as the callback has run.
			for (int i = 0; i < 60 && landed.isEmpty(); i++) {
				helper.draw();
			}
			assertEquals(1, landed.size());
			assertSame(actor, landed.get(0));
			// Landing removes the actor from its parent and hands the actor itself to the callback
			// once.
			assertNull(actor.getParent());
			// The origin x is half the 40-pixel width, so the spin turns the actor about its
			// middle.
			assertEquals(20, actor.getOriginX(), 0);
		} finally {
			helper.dispose();
		}
	}
}
