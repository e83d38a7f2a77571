/*
 * Targets and stars are pure arithmetic on the level and score. Progress is read and written in
 * Config.CUSTOMSPASS_PREFERENCES under the keys "score" + level and "open" + level, and
 * updateCustomspassInfo is the only writer.
 */
package com.alromex.jewelblast.config;

import com.alromex.jewelblast.group.GameGroup;

/**
 * Level rules: the score a round must pass, its stars, and what is kept of each level in
 * Config.CUSTOMSPASS_PREFERENCES (best score, and whether it is open).
 */
public class Utils {

	/**
	 * A round succeeds when its score is above this.
	 */
	public static int getTargetScore(int level) {
		// Level 1 needs more than 300 and level 5 more than 420.
		return 300 + (level - 1) * 30;
	}

	/**
	 * 0 for a failed round, then 1 to 3 stars as the score passes the target by half and by
	 * double.
	 */
	public static int getStarLevel(int level, int score) {
		int target = getTargetScore(level);
		// For level 1 (target 300): a score of 300 gives 0, 450 gives 1, 600 gives 2 and 601 gives
		// 3.
		if (score <= target) {
			return 0;
		} else if (score * 2 <= target * 3) {
			return 1;
		} else if (score <= target * 2) {
			return 2;
		}
		return 3;
	}

	public static int getBestScore(int level) {
		return Config.CUSTOMSPASS_PREFERENCES.getInteger("score" + level, 0);
	}

	/**
	 * Level 1 is always open; another opens when the one before it is won.
	 */
	public static boolean isOpen(int level) {
		return level == 1 || Config.CUSTOMSPASS_PREFERENCES.getBoolean("open" + level, false);
	}

	/**
	 * Records the round just played (GameGroup.score) and returns the level's best score.
	 */
	public static int updateCustomspassInfo(int level) {
		// GameGroup.score is static and a new GameGroup resets it to 0, so this must run before
		// the next round starts.
		int bestScore = Math.max(getBestScore(level), GameGroup.score);
		Config.CUSTOMSPASS_PREFERENCES.putInteger("score" + level, bestScore);
		// Winning the last level, Config.CUSTOMSPASS_NUMS, unlocks nothing further; a failed round
		// never closes an open level.
		if (GameGroup.score > getTargetScore(level) && level < Config.CUSTOMSPASS_NUMS) {
			Config.CUSTOMSPASS_PREFERENCES.putBoolean("open" + (level + 1), true);
		}
		// flush writes the changes to storage; without it they can be lost when the app stops.
		Config.CUSTOMSPASS_PREFERENCES.flush();
		return bestScore;
	}
}
