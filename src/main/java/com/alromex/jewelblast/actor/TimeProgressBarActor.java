/*
 * Scene2d actor that draws a fixed frame and, inside it, a bar whose width follows progress
 * relative to Config.TIME. It draws at the position given to its constructor.
 */
package com.alromex.jewelblast.actor;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.alromex.jewelblast.config.Config;

public class TimeProgressBarActor extends Actor{
	float progress;
	float X;
	float Y;
	
	TextureRegion platform;
	TextureRegion bar;
	
	@Override
	public void draw(SpriteBatch batch,float parentAlpha){
		batch.draw(platform, X+6, Y+12, 467, 30);
		// The bar is inset 2 px on each side and 3 px top and bottom. Progress is not clamped: 0
		// gives zero width, and 60000 gives 463 times one half, about 231.5.
		batch.draw(bar, X+8, Y+15, 463*progress/Config.TIME, 24);
	}
	
	/**
	 * Returning null lets touches pass through this actor.
	 */
	public Actor hit (float x, float y) {
		return null;
	}
	
	public TimeProgressBarActor(int x,int y,TextureAtlas atlas){
		X = x;
		Y = y;
		platform = atlas.findRegion("kuang");
		bar = atlas.findRegion("green");
	}

	public void setProgress(float progress){
		this.progress = progress;
	}
	
	public void dispose() {
		
	}
}
