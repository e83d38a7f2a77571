/*
 * Checks the cross-promotion widgets. MoreImage drifts and bounces inside the screen and asks the
 * ads interface for more games on a click. ExitRecommendDialog shows a promoted game with store,
 * publisher, exit and cancel buttons, and IconRecommendGroup shows icons for stored entries. The
 * dialog and the icon group read their entries and ready flags from the preferences set up here.
 * The checks go through Gdx.app, Gdx.net and Gdx.gl, which TestGdx makes into Mockito mocks, since
 * verify works only on mocks.
 */
package com.fenravo.game.libgdx.recomend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.nio.IntBuffer;

import org.junit.Before;
import org.junit.Test;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.fenravo.game.Fenravo;
import com.fenravo.game.common.ads.IAds;
import com.fenravo.game.libgdx.common.TestGdx;
import com.fenravo.more.actor.MoreImage;
import com.fenravo.more.interfaces.IAdsCommon;

public class RecommendTest {
	SpriteBatch batch;
	Stage stage;
	Preferences prefs;

	@Before
	public void setUp() {
		TestGdx.setUp();
		batch = TestGdx.batch();
		stage = new Stage(720, 1280, false, batch);
		// The promotion SDK's preferences; it downloads the images to local files.
		prefs = Gdx.app.getPreferences("Cocos2dxPrefsFile");
	}

	/** The actor at x, y in the tree. */
	static Actor at(Group group, float x, float y) {
		for (Actor actor : group.getChildren()) {
			if (actor.getX() == x && actor.getY() == y) {
				return actor;
			}
			if (actor instanceof Group && at((Group) actor, x, y) != null) {
				return at((Group) actor, x, y);
			}
		}
		return null;
	}

	@Test
	public void moreImageBouncesAndAClickShowsMore() {
		// The texture is mocked, so this test needs no natives; its 40 by 20 size sets the 40 to
		// 440 and 20 to 780 bounds below.
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(40);
		when(texture.getHeight()).thenReturn(20);
		IAdsCommon ads = mock(IAdsCommon.class);
		com.fenravo.more.Fenravo.iAdsCommon = ads;
		com.fenravo.more.Fenravo.isExit = true;
		MoreImage more = new MoreImage(texture, 480, 800);
		assertTrue(more.getX() >= 40 && more.getX() <= 440 && more.getY() >= 20 && more.getY() <= 780);

		TestGdx.click(stage, more);
		verify(ads).showMore();
		// The click also clears isExit, which was set to true above so the change shows.
		assertFalse(com.fenravo.more.Fenravo.isExit);

		// A step past an edge turns back.
		more.setPosition(438, 100);
		more.setV_x(3);
		more.setV_y(-2);
		more.render();
		// 438 + 3 = 441 would pass the limit of 440, so the step goes back instead: 438 - 3 = 435.
		// Meanwhile y moves 100 - 2 = 98.
		assertEquals(435, more.getX(), 0);
		assertEquals(98, more.getY(), 0);
		more.setY(1);
		more.render();
		// From 1, a step of -2 would go further below the bottom, so v_y flips to 2 and y becomes
		// 1 + 2 = 3.
		assertEquals(3, more.getY(), 0);
		assertEquals(2, more.getV_y(), 0);
		more.act(0.8f);
		assertEquals(1.2f, more.getScaleX(), 0.001f);
		more.act(0.8f);
		assertEquals(1, more.getScaleX(), 0.001f);
	}

	@Test
	public void exitRecommendDialogShowsAWeightedGameAndItsButtons() {
		if (!TestGdx.NATIVES) {
			return;
		}
		IAds banner = mock(IAds.class);
		Fenravo.bannerAds = banner;
		// With cleared preferences no promotion is ready, so showDialog exits instead of showing.
		prefs.clear();
		// No promotion loaded: BACK exits at once.
		new ExitRecommendDialog(ExitRecommendDialog.getWindowStyle()).showDialog(stage);
		verify(Gdx.app).exit();

		// The entry is the package, the weight and the image path joined by dashes; exitLoad marks
		// the download as done.
		prefs.putString("exit_key", "com.example.game-100-" + TestGdx.ROOT + "promo/game.png");
		prefs.putBoolean("exitLoad", true);
		ExitRecommendDialog dialog = new ExitRecommendDialog(ExitRecommendDialog.getWindowStyle());
		dialog.showDialog(stage);
		assertSame(stage, dialog.getStage());
		verify(banner).setBannerVisible(false);
		// Buttons are picked by local position. 20, 30 opens the store page built from the entry's
		// package, 280, 30 opens the publisher search, and 50, 38 exits, the second exit after the
		// one above.
		TestGdx.click(stage, at(dialog, 20, 30));
		verify(Gdx.net).openURI("market://details?id=com.example.game");
		TestGdx.click(stage, at(dialog, 280, 30));
		verify(Gdx.net).openURI("http://market.android.com/search?q=pub:Example Studio");
		TestGdx.click(stage, at(dialog, 50, 38));
		verify(Gdx.app, times(2)).exit();

		// Cancel closes it; the next BACK shows it again, and the one after hides it.
		TestGdx.click(stage, at(dialog, 530, 38));
		assertNull(dialog.getStage());
		verify(banner).setBannerVisible(true);
		dialog.showDialog(stage);
		assertSame(stage, dialog.getStage());
		// It shows one set of widgets, and the last show's 11 textures are released.
		assertEquals(6, dialog.getChildren().size);
		verify(Gdx.gl, times(11)).glDeleteTextures(anyInt(), any(IntBuffer.class));
		dialog.showDialog(stage);
		for (int i = 0; i < 4; i++) {
			// Four 0.5 s acts give the hide 2 s to finish before the dialog leaves the stage.
			stage.act(0.5f);
		}
		assertNull(dialog.getStage());
		verify(banner, times(2)).setBannerVisible(true);
	}

	@Test
	public void iconRecommendGroupShowsTheLoadedIcons() {
		if (!TestGdx.NATIVES) {
			return;
		}
		String icon = TestGdx.ROOT + "promo/icon.png";
		prefs.clear();
		prefs.putString("icon_key", "com.example.a-" + icon + ";com.example.b-" + icon + ";com.example.c-" + icon);
		IconRecommendGroup icons = new IconRecommendGroup(2, 240, 70, 20);
		icons.draw(batch, 1);
		// Until iconLoad is set, drawing makes no icons, even with entries stored.
		assertEquals(0, icons.getChildren().size);

		prefs.putBoolean("iconLoad", true);
		icons.draw(batch, 1);
		icons.draw(batch, 1);
		// Three entries are stored but only two icons are made, matching the 2 passed in; each
		// icon is 70 wide.
		assertEquals(2, icons.getChildren().size);
		assertEquals(160, icons.getChildren().get(0).getX(), 0);
		assertEquals(35, icons.getChildren().get(0).getY(), 0);
		assertEquals(70, icons.getChildren().get(1).getWidth(), 0);
		TestGdx.click(stage, icons.getChildren().get(1));
		// The second icon opens the second entry's store page, so icons follow the stored order.
		verify(Gdx.net).openURI("market://details?id=com.example.b");
	}
}
