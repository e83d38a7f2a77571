/*
 * Exercises the shared scene2d toolkit on the TestGdx platform, using a mock SpriteBatch and a
 * mock font whose text is 8 px wide per character and 10 px high, so every size and position can
 * be worked out by hand. It covers the digit and progress groups, the page pointer, text labels,
 * and the scaling and image-swapping buttons. It also covers the swipe pager SlideInputAdapter,
 * the screen base class and the resource loading screen. Touches are fired straight at actors
 * through TestGdx, and stage.act advances actions by a chosen time.
 */
package com.fenravo.game.libgdx.common.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.mockito.ArgumentCaptor;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.InputProcessor;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Camera;
import com.badlogic.gdx.graphics.GL10;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.BitmapFont.TextBounds;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fenravo.game.libgdx.common.TestGdx;
import com.fenravo.game.libgdx.common.ui.actor.HorizontalImageButton;
import com.fenravo.game.libgdx.common.ui.actor.LocalizableScaleTextButton;
import com.fenravo.game.libgdx.common.ui.actor.LocalizableTextLabel;
import com.fenravo.game.libgdx.common.ui.actor.LocalizeTextImageButton;
import com.fenravo.game.libgdx.common.ui.actor.MultiTextLabel;
import com.fenravo.game.libgdx.common.ui.actor.ScaleButton;
import com.fenravo.game.libgdx.common.ui.actor.ScaleTextButton;
import com.fenravo.game.libgdx.common.ui.actor.TextImageButton;
import com.fenravo.game.libgdx.common.ui.actor.TextLabel;
import com.fenravo.game.libgdx.common.ui.actor.VerticalImageButton;
import com.fenravo.game.libgdx.common.ui.group.NumberGroup;
import com.fenravo.game.libgdx.common.ui.group.PagePointerGroup;
import com.fenravo.game.libgdx.common.ui.group.ProgressBarGroup;
import com.fenravo.game.libgdx.common.ui.listen.SlideInputAdapter;
import com.fenravo.game.libgdx.common.ui.screen.IngBaseScreen;
import com.fenravo.game.libgdx.common.ui.screen.LoadingScreen;
import com.fenravo.game.libgdx.common.utils.GameHolder;
import com.fenravo.game.libgdx.common.utils.LocalizableReader;
import com.fenravo.game.libgdx.common.utils.ResourceLoader;

public class UiTest {
	Stage stage;
	SpriteBatch batch;
	BitmapFont font;

	@Before
	public void setUp() {
		TestGdx.setUp();
		batch = TestGdx.batch();
		// A 480x800 stage on the draw-nothing batch, with the keep-aspect-ratio flag off.
		stage = new Stage(480, 800, false, batch);
		// A font of 8 x 10 px glyphs.
		font = mock(BitmapFont.class);
		when(font.getBounds(any())).thenAnswer(i -> {
			TextBounds bounds = new TextBounds();
			// The width is 8 per character, so "Score" is 5 x 8 = 40 and "Hi" is 16.
			bounds.width = 8 * ((CharSequence) i.getArgument(0)).length();
			bounds.height = 10;
			return bounds;
		});
	}

	/**
	 * A region covering the whole of a mock texture of the given size.
	 */
	static TextureRegion region(int width, int height) {
		Texture texture = mock(Texture.class);
		when(texture.getWidth()).thenReturn(width);
		when(texture.getHeight()).thenReturn(height);
		return new TextureRegion(texture);
	}

	static TextureRegion regionOf(Image image) {
		return ((TextureRegionDrawable) image.getDrawable()).getRegion();
	}

	@Test
	public void numberProgressAndPagePointerGroups() {
		// The leading 9 is the slice at x 90 of the 100 px strip, one 10 px slice per digit.
		// Digits are placed 12 wide with a 3 px gap, at x 0, 15 and 30, so three digits span 30 +
		// 12 = 42.
		NumberGroup number = new NumberGroup(region(100, 20), 12, 24, 3);
		number.setNumber(907);
		assertEquals(3, number.getChildren().size);
		Image nine = (Image) number.getChildren().get(0);
		assertEquals(90, regionOf(nine).getRegionX());
		assertEquals(24, nine.getHeight(), 0);
		assertEquals(15, number.getChildren().get(1).getX(), 0);
		assertEquals(42, number.getWholeWidth());
		// The children are rebuilt for each number, so a single digit leaves one.
		number.setNumber(5);
		assertEquals(1, number.getChildren().size);

		ProgressBarGroup progress = new ProgressBarGroup(region(200, 20), region(200, 20));
		// 30 percent of the 200 px bar is 60 px, and 150 of 300 is half, or 100 px.
		progress.drawProgressBarGroup(30);
		assertEquals(60, progress.getProgressBar().getRegionWidth());
		progress.drawProgressBarGroup(150, 300);
		assertEquals(100, progress.getProgressBar().getRegionWidth());
		progress.setPosition(5, 6);
		progress.draw(batch, 1);
		// The bar is drawn at the group's own position.
		verify(batch).draw(progress.getProgressBar(), 5, 6);
		progress.setNum(300);
		// setNum(300) fills the whole 200 px.
		assertEquals(200, progress.getProgressBar().getRegionWidth());

		TextureRegion on = region(10, 10), off = region(10, 10);
		PagePointerGroup pointer = new PagePointerGroup(3, 20, on, off);
		// Three 10 px dots placed 20 px apart sit at x 0, 20 and 40, so the width is 40 + 10 = 50.
		assertEquals(50, pointer.getWidth(), 0);
		assertEquals(40, pointer.getChildren().get(2).getX(), 0);
		// pointPage counts from 0 here: page 2 lights the third dot, and the first one goes off.
		pointer.pointPage(2);
		assertSame(off, regionOf((Image) pointer.getChildren().get(0)));
		assertSame(on, regionOf((Image) pointer.getChildren().get(2)));
	}

	@Test
	public void labelsMeasureAndDrawTheirText() {
		TextLabel label = new TextLabel(font, "Score");
		assertEquals(40, label.getWidth(), 0);
		label.setText("Hi");
		assertEquals(16, label.getWidth(), 0);
		label.setPosition(3, 4);
		label.draw(batch, 1);
		// Text is drawn from the label's top edge, 4 + 10 = 14.
		verify(font).drawMultiLine(batch, "Hi", 3, 14);

		MultiTextLabel multi = new MultiTextLabel(font, "ab\ncdef");
		// Two lines of 10 px make 20 px.
		assertEquals(20, multi.getHeight(), 0);
		// With a bitmap font, a multi-line label is as wide as its widest line.
		BitmapFont score = new BitmapFont(Gdx.files.internal("fnt/score.fnt"), region(256, 512), false);
		// The widths are compared with a tolerance of 1 px.
		assertEquals(score.getBounds("2345").width, new MultiTextLabel(score, "10\n2345\n6").getWidth(), 1);
		multi.draw(batch, 1);
		// Drawn from its top edge, 0 + 20.
		verify(font).drawMultiLine(batch, "ab\ncdef", 0, 20);

		// The reader is reset first; the key play then resolves to Play from the test resources.
		LocalizableReader.dispose();
		assertEquals("Play", new LocalizableTextLabel(font, "play").getText());
	}

	@Test
	public void buttonsScaleSwapAndSplitTheirImages() {
		Drawable up = new TextureRegionDrawable(region(60, 30));
		Drawable down = new TextureRegionDrawable(region(60, 30));

		ScaleButton scale = new ScaleButton(up);
		// The origin is the centre, half of 60, so the button scales about its middle.
		assertEquals(30, scale.getOriginX(), 0);
		TestGdx.touch(stage, scale, InputEvent.Type.touchDown);
		// act(1) runs the press action to its end: pressed, the button holds a scale of 1.2, and
		// released, it returns to 1.
		scale.act(1);
		assertEquals(1.2f, scale.getScaleX(), 0);
		TestGdx.touch(stage, scale, InputEvent.Type.touchUp);
		scale.act(1);
		assertEquals(1, scale.getScaleY(), 0);

		ScaleTextButton scaleText = new ScaleTextButton(up, font, "Play");
		// "Play" measures 32x10 on a 60x30 image, so it is centred at x (60 - 32) / 2 = 14 and y
		// (30 - 10) / 2 = 10.
		assertEquals(14, scaleText.getChildren().get(1).getX(), 0);
		assertEquals(10, scaleText.getChildren().get(1).getY(), 0);
		TestGdx.touch(stage, scaleText, InputEvent.Type.touchDown);
		scaleText.act(1);
		assertEquals(1.2f, scaleText.getScaleX(), 0);

		TextImageButton text = new TextImageButton(up, down, font, "Go", 100, 40);
		Image image = (Image) text.getChildren().get(0);
		// "Go" is 16 px wide on a 100 px button, so (100 - 16) / 2 = 42.
		assertEquals(42, text.getChildren().get(1).getX(), 0);
		TestGdx.touch(stage, text, InputEvent.Type.touchDown);
		// The down drawable replaces up while the button is pressed, and up comes back on release.
		assertSame(down, image.getDrawable());
		TestGdx.touch(stage, text, InputEvent.Type.touchUp);
		assertSame(up, image.getDrawable());

		// Localizable buttons show the text of their key.
		LocalizableReader.dispose();
		assertEquals("Play", ((TextLabel) new LocalizableScaleTextButton(up, font, "play").getChildren().get(1)).getText());
		assertEquals("Play", ((TextLabel) new LocalizeTextImageButton(up, down, font, "play").getChildren().get(1)).getText());

		// The 60x30 region holds two 30 px frames side by side. Up is the left half, down starts
		// at x 30, and the button is 30 wide.
		HorizontalImageButton horizontal = new HorizontalImageButton(region(60, 30));
		ImageButton.ImageButtonStyle style = ((ImageButton) horizontal.getChildren().get(0)).getStyle();
		assertEquals(30, horizontal.getWidth(), 0);
		assertEquals(30, ((TextureRegionDrawable) style.imageDown).getRegion().getRegionX());
		// Split vertically instead: two 15 px frames stacked, up at y 0 and down at y 15.
		VerticalImageButton vertical = new VerticalImageButton(region(60, 30));
		style = ((ImageButton) vertical.getChildren().get(0)).getStyle();
		assertEquals(15, vertical.getHeight(), 0);
		assertEquals(0, ((TextureRegionDrawable) style.imageUp).getRegion().getRegionY());
		assertEquals(15, ((TextureRegionDrawable) style.imageDown).getRegion().getRegionY());
	}

	@Test
	public void slideInputAdapterPagesBySwipes() {
		// Counts afterPaging calls, one for each snap that completes.
		final int[] paged = { 0 };
		SlideInputAdapter slide = new SlideInputAdapter() {
			@Override
			protected void afterPaging() {
				paged[0]++;
			}
		};
		// Screen and stage coordinates are the same here.
		stage.setCamera(mock(Camera.class));
		// The adapter works on the stage set here, and createGroup puts the pages under a new
		// group on the stage root.
		slide.stage = stage;
		List<Group> pages = Arrays.asList(new Group(), new Group(), new Group());
		// With 480 px pages the third page sits at 960. The strip starts at x -480, showing the
		// middle page, which has index 1.
		slide.createGroup(pages, 480, -480, 0);
		Group grade = pages.get(0).getParent();
		assertSame(stage.getRoot(), grade.getParent());
		assertEquals(960, pages.get(2).getX(), 0);
		assertEquals(1, slide.getCurrGrade());

		// A swipe left of over half a page shows the next page.
		slide.touchDown(400, 100, 0, 0);
		slide.touchDragged(250, 90, 0);
		slide.touchDragged(100, 90, 0);
		// The strip follows the finger: 300 px left, from x 400 to 100, gives -480 - 300 = -780.
		assertEquals(-780, grade.getX(), 0);
		slide.touchUp(100, 90, 0, 0);
		// isdrag is still set after the release.
		assertTrue(slide.isdrag);
		assertEquals(2, slide.getCurrGrade());
		// Touches are ignored while the page snaps into place.
		slide.touchDown(100, 100, 0, 0);
		slide.touchDragged(300, 100, 0);
		// 0.25 s outlasts the snap, which ends with the strip at -960 and one afterPaging call;
		// the ignored drag moved nothing.
		stage.act(0.25f);
		assertEquals(-960, grade.getX(), 0);
		assertEquals(1, paged[0]);

		// No page after the last; a swipe right goes back one page.
		slide.touchDown(400, 100, 0, 0);
		slide.touchDragged(100, 100, 0);
		slide.touchUp(100, 100, 0, 0);
		stage.act(0.25f);
		// On the last page the swipe snaps back, leaving the index and x unchanged. afterPaging
		// still runs for that snap, which is why the count reaches 3 after the next swipe.
		assertEquals(2, slide.getCurrGrade());
		assertEquals(-960, grade.getX(), 0);
		slide.touchDown(100, 100, 0, 0);
		slide.touchDragged(400, 100, 0);
		slide.touchUp(400, 100, 0, 0);
		stage.act(0.25f);
		assertEquals(1, slide.getCurrGrade());
		assertEquals(-480, grade.getX(), 0);
		assertEquals(3, paged[0]);

		// A press during a snap, dragged on after the snap ends, swipes from where it was pressed.
		slide.touchDown(400, 100, 0, 0);
		slide.touchDragged(100, 100, 0);
		slide.touchUp(100, 100, 0, 0);
		// This press lands while the snap started by the swipe above is still running.
		slide.touchDown(250, 100, 0, 0);
		stage.act(0.25f);
		// The drag is measured from the pressed x of 250, so 150 px right from -960 gives -810.
		slide.touchDragged(400, 100, 0);
		assertEquals(-810, grade.getX(), 0);
		slide.touchUp(400, 100, 0, 0);
		stage.act(0.25f);
		assertEquals(1, slide.getCurrGrade());
		assertEquals(-480, grade.getX(), 0);
	}

	@Test
	public void screensRunTheirHooksAndLoadingSwitchesWhenLoaded() {
		// LoadingScreen decodes real images, which needs libGDX's native library.
		if (!TestGdx.NATIVES) {
			return;
		}
		final List<String> calls = new ArrayList<String>();
		// Records the order in which the base class calls its hooks.
		IngBaseScreen screen = new IngBaseScreen() {
			@Override
			protected void innerShow() {
				calls.add("show");
				stage.addActor(new Actor());
			}

			@Override
			protected void addCompenentListeners() {
				calls.add("listeners");
			}

			@Override
			protected void initBgMusic() {
				calls.add("music");
			}

			@Override
			protected void innerRender() {
				calls.add("render");
			}
		};
		Game game = mock(Game.class);
		// LoadingScreen switches screens through the game held by GameHolder, so the mock sees the
		// setScreen call.
		GameHolder.set(game);
		Screen next = mock(Screen.class);
		// Drops the loader singleton, so loading starts from nothing.
		ResourceLoader.releaseInstance();
		LoadingScreen loading = new LoadingScreen(next);
		loading.show();
		// Renders until the resources are loaded, then shows the next screen.
		long end = System.currentTimeMillis() + 10000;
		// Renders at 1/30 s per frame until the game receives its first call, failing after 10 s.
		while (mockingDetails(game).getInvocations().isEmpty()) {
			assertTrue(System.currentTimeMillis() < end);
			loading.render(1 / 30f);
		}
		verify(game).setScreen(next);
		assertTrue(ResourceLoader.getInstance().getManager().isLoaded("image/ui.pack"));
		loading.dispose();

		screen.show();
		assertEquals(Arrays.asList("show", "listeners", "music"), calls);
		// The stage is 720 wide, not the 480 of the mocked display.
		assertEquals(720, screen.getStage().getWidth(), 0);
		screen.render(1 / 30f);
		assertEquals("render", calls.get(3));
		verify(Gdx.gl, atLeastOnce()).glClear(GL10.GL_COLOR_BUFFER_BIT);
		ArgumentCaptor<InputProcessor> input = ArgumentCaptor.forClass(InputProcessor.class);
		verify(Gdx.input, atLeastOnce()).setInputProcessor(input.capture());
		// The screen catches BACK, and pressing it exits the app.
		verify(Gdx.input, atLeastOnce()).setCatchBackKey(true);
		verify(Gdx.app, never()).exit();
		input.getValue().keyDown(Keys.BACK);
		verify(Gdx.app).exit();
		screen.dispose();

		// In time mode the next screen waits for the time, loaded or not.
		Game waiting = mock(Game.class);
		GameHolder.set(waiting);
		// With the extra 60 argument, a frame rendered after finishLoading has loaded everything
		// still does not switch.
		LoadingScreen timed = new LoadingScreen(next, 60);
		timed.show();
		ResourceLoader.getInstance().getManager().finishLoading();
		timed.render(1 / 30f);
		verify(waiting, never()).setScreen(next);
		timed.dispose();
	}
}
