package com.alromex.jewelblast.group;

import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.alromex.jewelblast.MusicControl;

// SKELETON: to be written (board helper).
public class GameGroup extends Group {
	public static int score;
	private static boolean sound = true;

	public GameGroup(int level, TextureAtlas atlas, MusicControl music, Stage stage) {
		score = 0;
	}

	public static boolean isSound() {
		return sound;
	}

	public static void setSound(boolean sound) {
		GameGroup.sound = sound;
	}

	public void fruitActorPerform(TextureAtlas atlas) {
	}

	public void clearListener() {
	}
}
