/*
 * Desktop entry point: runs FruitLegengGame in a 480x800 LWJGL window with GL20, the same size as
 * the 480x800 stages the screens build.
 */
package com.alromex.jewelblast;

import com.badlogic.gdx.backends.lwjgl.LwjglApplication;
import com.badlogic.gdx.backends.lwjgl.LwjglApplicationConfiguration;

/**
 * Starts the game in a desktop window, reading assets/ from the working directory.
 */
public class DesktopLauncher {
	public static void main(String[] args) {
		LwjglApplicationConfiguration cfg = new LwjglApplicationConfiguration();
		cfg.title = "Jewels Crush";
		cfg.useGL20 = true;
		cfg.width = 480;
		cfg.height = 800;
		new LwjglApplication(new FruitLegengGame(), cfg);
	}
}
