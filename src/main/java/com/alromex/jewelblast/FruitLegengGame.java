/*
 * The libGDX game: create() builds the main, level select and game screens once and keeps them in
 * public fields, so any screen can switch to another, then shows the welcome screen.
 */
package com.alromex.jewelblast;

import com.badlogic.gdx.Game;
import com.alromex.jewelblast.screen.CustomspassScreen;
import com.alromex.jewelblast.screen.GameScreen;
import com.alromex.jewelblast.screen.MainScreen;
import com.alromex.jewelblast.screen.WelcomeScreen;

/**
 * The game handed to libGDX. The screens are built once and switched with setScreen; the game
 * starts on the welcome screen, which loads the assets.
 */
public class FruitLegengGame extends Game {
	public MainScreen mainScreen;
	public CustomspassScreen customspassScreen;
	public GameScreen gameScreen;

	@Override
	public void create() {
		// These are built before any asset loads, so a screen fetches its resources in show(), as
		// CustomspassScreen does.
		mainScreen = new MainScreen(this);
		customspassScreen = new CustomspassScreen(this);
		gameScreen = new GameScreen(this);
		setScreen(new WelcomeScreen(this));
	}
}
