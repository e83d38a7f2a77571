/*
 * Keeps one Game reference in a static field for global lookup; get returns null until set runs.
 */
package com.fenravo.game.libgdx.common.utils;

import com.badlogic.gdx.Game;

public class GameHolder {
	private static Game game;

	public static void set(Game game) {
		GameHolder.game = game;
	}

	public static Game get() {
		return game;
	}
}
