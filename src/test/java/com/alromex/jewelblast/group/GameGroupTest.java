/*
 * Drives a 7x7 GameGroup board through its touch listener and frame steps, with MathUtils.random
 * scripted so the gem kinds drawn at start and on refill are known in advance. newBoard feeds
 * BOARD in fill order, followed by the refill kinds. touch aims at the centre of a cell's 480/7 px
 * square, and frame advances one step and lets the group resolve the board. The tests check
 * scoring, cascades, swap-back, sounds, and that every gem ends at its grid position.
 */
package com.alromex.jewelblast.group;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.Random;

import org.junit.Before;
import org.junit.Test;

import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.config.Config;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.InputListener;

public class GameGroupTest {
	// top row first; (c + 2r) % 5 with two cells changed: swapping (2,0) and (2,1) lines up 0 0 0
	static final String[] BOARD = {
			"2340123",
			"0123401",
			"3401234",
			"1234012",
			"4012340",
			"2300123",
			"0023401" };
	/**
	 * The width of one cell on a board 480 px wide; cell (c, r) spans c*CELL to (c+1)*CELL, with
	 * rows counted from the bottom.
	 */
	static final float CELL = 480f / 7;

	/**
	 * Every region lookup returns a mock, so gems can be built without textures.
	 */
	TextureAtlas atlas = mock(TextureAtlas.class);
	/**
	 * A real MusicControl given mock sounds for selected, remove and good only; its other sounds
	 * stay null.
	 */
	MusicControl music = new MusicControl();
	GameGroup group;
	InputListener input;

	@Before
	public void setUp() {
		if (Gdx.app == null) {
			Gdx.app = mock(Application.class);
			when(Gdx.app.getPreferences(anyString())).thenReturn(mock(Preferences.class));
		}
		when(atlas.findRegion(anyString())).thenReturn(mock(AtlasRegion.class));
		music.setSelected(mock(Sound.class));
		music.setRemove(mock(Sound.class));
		music.setGood(mock(Sound.class));
		// The sound flag is static, so it is switched back on before each test;
		// swapWithoutLineSwapsBack turns it off.
		GameGroup.setSound(true);
	}

	/** Draws the board above in the order the board fills (column by column, bottom up), then the given kinds. */
	private void newBoard(int... then) {
		// The first 49 entries are the initial board and the rest are refill kinds. Every nextInt
		// call consumes one entry whatever its bound.
		final int[] script = new int[49 + then.length];
		for (int c = 0; c < 7; c++)
			for (int r = 0; r < 7; r++)
				script[c * 7 + r] = BOARD[6 - r].charAt(c) - '0';
		System.arraycopy(then, 0, script, 49, then.length);
		// The seed matters only after the script runs out; later draws come from the ordinary
		// Random.
		MathUtils.random = new Random(7) {
			int next;

			public int nextInt(int bound) {
				return next < script.length ? script[next++] : super.nextInt(bound);
			}
		};
		group = new GameGroup(1, atlas, music, null);
		// The group's first listener is its touch InputListener, which the tests call directly
		// instead of going through a Stage.
		input = (InputListener) group.getListeners().first();
	}

	private boolean touch(int c, int r) {
		// No event object is needed, and the return value says whether the group accepted the
		// touch.
		return input.touchDown(null, (c + 0.5f) * CELL, (r + 0.5f) * CELL, 0, 0);
	}

	private void frame() {
		// One frame is a single act step of Config.IMAGEACTOR_VELOCITY, followed by
		// fruitActorPerform. The tests rely on this pair to resolve matches and refills.
		group.act(Config.IMAGEACTOR_VELOCITY);
		group.fruitActorPerform(atlas);
	}

	/**
	 * True if any three equal kinds line up in a row or a column; k is indexed [column][row].
	 */
	private static boolean hasLine(int[][] k) {
		for (int c = 0; c < 7; c++)
			for (int r = 0; r < 7; r++)
				if (c < 5 && k[c][r] == k[c + 1][r] && k[c][r] == k[c + 2][r]
						|| r < 5 && k[c][r] == k[c][r + 1] && k[c][r] == k[c][r + 2])
					return true;
		return false;
	}

	@Test
	public void firstBoardHoldsNoLine() {
		// a draw that would line up three is drawn again
		MathUtils.random = new Random(3) {
			int zeros = 200;

			public int nextInt(int bound) {
				return zeros-- > 0 ? 0 : super.nextInt(bound);
			}
		};
		// Set to a non-zero value so the assertion below shows that a new GameGroup resets the
		// static score to 0.
		GameGroup.score = 50;
		group = new GameGroup(1, atlas, music, null);
		assertFalse(hasLine(group.kinds));
		assertEquals(0, GameGroup.score);
	}

	@Test
	public void matchRemovesScoresAndCascadesUntilTheBoardIsFull() {
		// the three columns refilled: 4 4 4 lines up on the top row, then 1 2 3 settles
		newBoard(4, 4, 4, 1, 2, 3);
		// Selects (2,0), which plays the selected sound. Touching its neighbour (2,1) swaps the
		// two gems and lines up 0 0 0 across columns 0 to 2 of the bottom row.
		assertTrue(touch(2, 0));
		verify(music.getSelected()).play();
		assertTrue(touch(2, 1));
		// The score does not change until the swap has run at least one frame.
		group.fruitActorPerform(atlas);
		assertEquals(0, GameGroup.score);
		// no input while gems move
		assertFalse(touch(0, 0));

		// After one frame the three zeros are gone, scoring 3 times REMOVE_ACTOR_LEVEL_SCORE, and
		// the 2 above them has fallen into (2,0).
		frame();
		assertEquals(3 * Config.REMOVE_ACTOR_LEVEL_SCORE, GameGroup.score);
		assertEquals(2, group.kinds[2][0]);
		// The cascade scores a second three, and a chained match plays the good sound.
		frame();
		assertEquals(6 * Config.REMOVE_ACTOR_LEVEL_SCORE, GameGroup.score);
		verify(music.getGood()).play();
		// Five more frames let the second refill settle without a further match, so the score
		// stays at six gems.
		for (int i = 0; i < 5; i++)
			frame();

		assertEquals(6 * Config.REMOVE_ACTOR_LEVEL_SCORE, GameGroup.score);
		// fall is null in MusicControl: skipped
		verify(music.getRemove()).play();
		// Column 0 lost its bottom 0 and later its top 4. Each time the gems shifted down and a
		// refill took the top, so it reads 2 4 1 3 0 2 from the old column plus the final 1.
		assertArrayEquals(new int[] { 2, 4, 1, 3, 0, 2, 1 }, group.kinds[0]);
		assertFalse(hasLine(group.kinds));
		// Removed gems leave the group, so the 49 gems plus one other child remain.
		assertEquals(49 + 1, group.getChildren().size);
		for (int c = 0; c < 7; c++)
			for (int r = 0; r < 7; r++) {
				assertSame(group, group.gems[c][r].getParent());
				assertEquals(c * CELL, group.gems[c][r].getX(), 0.01f);
				assertEquals(r * CELL, group.gems[c][r].getY(), 0.01f);
			}
		// Input is accepted again once everything has settled.
		assertTrue(touch(3, 3));
	}

	@Test
	public void swapWithoutLineSwapsBack() {
		// With the flag off no sound plays, not even on selection.
		GameGroup.setSound(false);
		newBoard();
		int[] column5 = group.kinds[5].clone();
		touch(5, 6);
		// not a neighbour: selected instead
		touch(5, 3);
		assertArrayEquals(column5, group.kinds[5]);
		// dragged right past half a cell
		input.touchDragged(null, 6.1f * CELL, 3.4f * CELL, 0);
		assertEquals(column5[3], group.kinds[6][3]);

		// The swap makes no line, so within three frames the kinds and positions return to where
		// they were and nothing scores.
		for (int i = 0; i < 3; i++)
			frame();
		assertArrayEquals(column5, group.kinds[5]);
		assertEquals(5 * CELL, group.gems[5][3].getX(), 0.01f);
		assertEquals(6 * CELL, group.gems[6][3].getX(), 0.01f);
		assertEquals(0, GameGroup.score);
		verify(music.getSelected(), never()).play();
		verify(music.getRemove(), never()).play();

		group.clearListener();
		assertEquals(0, group.getListeners().size);
	}
}
