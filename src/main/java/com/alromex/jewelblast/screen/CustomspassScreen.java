package com.alromex.jewelblast.screen;

import com.badlogic.gdx.Screen;
import com.alromex.jewelblast.FruitLegengGame;

// SKELETON: to be written (level-select helper).
public class CustomspassScreen implements Screen {
	FruitLegengGame fruitLegengGame;

	public CustomspassScreen(FruitLegengGame fruitLegengGame) {
		this.fruitLegengGame = fruitLegengGame;
	}

	public void render(float delta) {}
	public void resize(int width, int height) {}
	public void show() {}
	public void hide() {}
	public void pause() {}
	public void resume() {}
	public void dispose() {}
}
