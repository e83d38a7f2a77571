/*
 * Tests the level rules in Utils: target scores, star levels, best scores and level unlocking. The
 * Preferences mock is backed by a HashMap, so values written by one call are read back by the
 * next. updateCustomspassInfo takes its input from the static GameGroup.score, so each case sets
 * that field first.
 */
package com.alromex.jewelblast.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyBoolean;
import static org.mockito.ArgumentMatchers.anyInt;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.doAnswer;
import static org.mockito.Mockito.mock;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;
import static org.mockito.Mockito.when;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

import com.alromex.jewelblast.group.GameGroup;
import com.badlogic.gdx.Application;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class UtilsTest {
	private final Map<String, Object> saved = new HashMap<String, Object>();
	private Preferences prefs;

	@Before
	public void setUp() {
		// Gdx.app is static and may already be set by another test in the same JVM, so it is
		// mocked only when empty. Any code that asks it for preferences then gets an inert mock
		// instead of null.
		if (Gdx.app == null) {
			Gdx.app = mock(Application.class);
			when(Gdx.app.getPreferences(anyString())).thenReturn(mock(Preferences.class));
		}
		// an in-memory "customspassPreferences"
		prefs = mock(Preferences.class);
		// Reads return the stored value or the caller's default, and writes store into saved. This
		// lets isOpen and getBestScore see what updateCustomspassInfo wrote; flush() does nothing
		// and is only counted.
		when(prefs.getInteger(anyString(), anyInt())).thenAnswer(i -> saved.getOrDefault(i.getArgument(0), i.getArgument(1)));
		when(prefs.getBoolean(anyString(), anyBoolean())).thenAnswer(i -> saved.getOrDefault(i.getArgument(0), i.getArgument(1)));
		doAnswer(i -> saved.put(i.getArgument(0), i.getArgument(1))).when(prefs).putInteger(anyString(), anyInt());
		doAnswer(i -> saved.put(i.getArgument(0), i.getArgument(1))).when(prefs).putBoolean(anyString(), anyBoolean());
		// Config holds the preferences in a static field, so each test swaps in a fresh, empty
		// store.
		Config.CUSTOMSPASS_PREFERENCES = prefs;
	}

	@Test
	public void targetGrowsWithTheLevelAndStarsFollowTheScore() {
		// level 1: 40 gems in 120 s, one match of three every 9 s, is more than enough
		assertTrue(Utils.getTargetScore(1) < 40 * Config.REMOVE_ACTOR_LEVEL_SCORE);
		for (int level = 2; level <= Config.CUSTOMSPASS_NUMS; level++)
			assertTrue(Utils.getTargetScore(level) > Utils.getTargetScore(level - 1));

		// A score equal to the target earns 0 stars and anything above it earns 1. Above 1.5 times
		// the target earns 2, and above twice the target earns 3. At each boundary value itself
		// the lower count holds.
		int target = Utils.getTargetScore(5);
		assertEquals(0, Utils.getStarLevel(5, target));
		assertEquals(1, Utils.getStarLevel(5, target + 10));
		assertEquals(1, Utils.getStarLevel(5, target * 3 / 2));
		assertEquals(2, Utils.getStarLevel(5, target * 3 / 2 + 10));
		assertEquals(2, Utils.getStarLevel(5, target * 2));
		assertEquals(3, Utils.getStarLevel(5, target * 2 + 10));
	}

	@Test
	public void keepsTheBestScoreAndOpensTheNextLevelOnSuccess() {
		// Just above level 3's target, so this play counts as a success.
		int best = Utils.getTargetScore(3) + 10;
		assertFalse(Utils.isOpen(4));
		GameGroup.score = best;
		// Returns the best score, which here is the new one; the success opens level 4.
		assertEquals(best, Utils.updateCustomspassInfo(3));
		assertTrue(Utils.isOpen(4));

		GameGroup.score = 10;
		// A lower score keeps the stored best and opens nothing. A first play of level 7 returns
		// its own score of 10, which is below the target, so level 8 stays shut.
		assertEquals(best, Utils.updateCustomspassInfo(3));
		assertEquals(best, Utils.getBestScore(3));
		assertEquals(10, Utils.updateCustomspassInfo(7));
		assertFalse(Utils.isOpen(8));
		// One flush per updateCustomspassInfo call, whether or not the best score changed.
		verify(prefs, times(3)).flush();

		// the last level opens nothing after it
		GameGroup.score = Utils.getTargetScore(Config.CUSTOMSPASS_NUMS) + 10;
		Utils.updateCustomspassInfo(Config.CUSTOMSPASS_NUMS);
		assertFalse(saved.containsKey("open" + (Config.CUSTOMSPASS_NUMS + 1)));
		// Level 1 counts as open even though no key for it was ever stored.
		assertTrue(Utils.isOpen(1));
	}
}
