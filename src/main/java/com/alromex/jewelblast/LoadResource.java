/*
 * Keeps one shared libGDX AssetManager that queues two texture atlases, two music tracks and
 * eleven sound effects by fixed path. Once loading has finished, it copies those assets into its
 * atlas fields and into the MusicControl, and the rest of the game reads them through the getters.
 * The expected order is getInstance, load, letting the manager finish its queue, then
 * getAssetResource. At shutdown unload disposes the manager and drops the singleton, so a later
 * getInstance builds a fresh one.
 */
package com.alromex.jewelblast;

import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;

public class LoadResource {
	/**
	 * Created lazily by getInstance and set back to null by unload.
	 */
	private static LoadResource resource = null;
	private TextureAtlas atlas;
	private TextureAtlas gameAtlas;
	/**
	 * Filled by getAssetResource with handles the manager owns, so they stop being usable once
	 * unload has disposed the manager.
	 */
	private MusicControl music = new MusicControl();
	
	private AssetManager manager = new AssetManager();
	
	/**
	 * Private so that instances come only from getInstance.
	 */
	private LoadResource(){
		
	}
	
	/**
	 * Synchronized so that two threads racing on the first call cannot create two instances with
	 * two managers.
	 */
	public static synchronized LoadResource getInstance(){
		if(resource == null){
			resource = new LoadResource();
		}
		return resource;
	}
	
	/**
	 * Only queues the fifteen paths. This class never updates the manager, so callers must drive
	 * it through getManager before getAssetResource can find anything. If a path is queued again
	 * after it has loaded, the manager counts another reference rather than loading a second copy.
	 */
	public void load(){
		manager.load("data/image.pack", TextureAtlas.class);
		manager.load("game/gameImage.pack", TextureAtlas.class);
		
		manager.load("sound/menuBg.ogg", Music.class);
		manager.load("sound/gameBg.ogg", Music.class);
	
		manager.load("sound/cross.ogg", Sound.class);
		manager.load("sound/fall.ogg", Sound.class);
		manager.load("sound/good.ogg", Sound.class);
		manager.load("sound/icebreak.ogg", Sound.class);
		manager.load("sound/over.ogg", Sound.class);
		manager.load("sound/remove.ogg", Sound.class);
		manager.load("sound/same.ogg", Sound.class);
		manager.load("sound/selected.ogg", Sound.class);
		manager.load("sound/square.ogg", Sound.class);
		manager.load("sound/success.ogg", Sound.class);
		manager.load("sound/time.ogg", Sound.class);
	
}

	/**
	 * Each path is unloaded only if the manager reports it as loaded, so assets that never
	 * finished loading are skipped instead of being passed to unload.
	 */
	public void unload() {
		if(manager.isLoaded("data/image.pack")){
			manager.unload("data/image.pack");
		}
		
		if(manager.isLoaded("game/gameImage.pack")){
			manager.unload("game/gameImage.pack");
		}
		
		if(manager.isLoaded("sound/menuBg.ogg")){
			manager.unload("sound/menuBg.ogg");
		}
		
		if(manager.isLoaded("sound/gameBg.ogg")){
			manager.unload("sound/gameBg.ogg");
		}
		
		if(manager.isLoaded("sound/cross.ogg")){
			manager.unload("sound/cross.ogg");
		}
		if(manager.isLoaded("sound/fall.ogg")){
			manager.unload("sound/fall.ogg");
		}
		if(manager.isLoaded("sound/good.ogg")){
			manager.unload("sound/good.ogg");
		}
		
		if(manager.isLoaded("sound/icebreak.ogg")){
			manager.unload("sound/icebreak.ogg");
		}
		
		if(manager.isLoaded("sound/over.ogg")){
			manager.unload("sound/over.ogg");
		}
		
		if(manager.isLoaded("sound/remove.ogg")){
			manager.unload("sound/remove.ogg");
		}
		
		if(manager.isLoaded("sound/same.ogg")){
			manager.unload("sound/same.ogg");
		}
		
		if(manager.isLoaded("sound/selected.ogg")){
			manager.unload("sound/selected.ogg");
		}
		
		if(manager.isLoaded("sound/square.ogg")){
			manager.unload("sound/square.ogg");
		}
		
		if(manager.isLoaded("sound/success.ogg")){
			manager.unload("sound/success.ogg");
		}
		
		if(manager.isLoaded("sound/time.ogg")){
			manager.unload("sound/time.ogg");
		}
		
		// The manager is released, and dropping the instance makes the next getInstance start over
		// with a new, empty manager.
		manager.dispose();
		resource = null;
	}
	/**
	 * Copies each asset that has finished loading and skips any path still pending, which keeps
	 * its earlier value, so a later call fills in the rest. Example: if only the two atlases have
	 * loaded, atlas and gameAtlas are set and every sound in the MusicControl stays as it was.
	 */
	public void getAssetResource() {
		if(manager.isLoaded("data/image.pack")){
			atlas = manager.get("data/image.pack",TextureAtlas.class);
		}
		if(manager.isLoaded("game/gameImage.pack")){
			gameAtlas = manager.get("game/gameImage.pack",TextureAtlas.class);
		}
		if(manager.isLoaded("sound/menuBg.ogg")){
			music.setMenuBg(manager.get("sound/menuBg.ogg",Music.class));
		}
		
		if(manager.isLoaded("sound/gameBg.ogg")){
			music.setGameBg(manager.get("sound/gameBg.ogg",Music.class));
		}
		
		if(manager.isLoaded("sound/cross.ogg")){
			music.setCross(manager.get("sound/cross.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/fall.ogg")){
			music.setFall(manager.get("sound/fall.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/good.ogg")){
			music.setGood(manager.get("sound/good.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/icebreak.ogg")){
			music.setIcebreak(manager.get("sound/icebreak.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/over.ogg")){
			music.setOver(manager.get("sound/over.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/remove.ogg")){
			music.setRemove(manager.get("sound/remove.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/same.ogg")){
			music.setSame(manager.get("sound/same.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/selected.ogg")){
			music.setSelected(manager.get("sound/selected.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/square.ogg")){
			music.setSquare(manager.get("sound/square.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/success.ogg")){
			music.setSuccess(manager.get("sound/success.ogg",Sound.class));
		}
		
		if(manager.isLoaded("sound/time.ogg")){
			music.setTime(manager.get("sound/time.ogg",Sound.class));
		}
	}
	/**
	 * If getAssetResource has not supplied the atlas, one is built directly from the file outside
	 * the manager, and the whole asset list is queued as well. Later calls return the cached atlas
	 * and skip both steps.
	 */
	public TextureAtlas getAtlas() {
		if(atlas == null){
			atlas = new TextureAtlas("data/image.pack");
			
			load();
		}
		return atlas;
	}
	public void setAtlas(TextureAtlas atlas) {
		this.atlas = atlas;
	}

	/**
	 * Uses the same fallback as getAtlas, applied to the second atlas.
	 */
	public TextureAtlas getGameAtlas() {
		if(gameAtlas == null){
			gameAtlas = new TextureAtlas("game/gameImage.pack");
			
			load();
		}
		return gameAtlas;
	}

	public void setGameAtlas(TextureAtlas gameAtlas) {
		this.gameAtlas = gameAtlas;
	}

	public AssetManager getManager() {
		return manager;
	}

	/**
	 * Replacing the manager does not move assets already queued or loaded into the new one.
	 */
	public void setManager(AssetManager manager) {
		this.manager = manager;
	}

	public MusicControl getMusic() {
		return music;
	}

	public void setMusic(MusicControl music) {
		this.music = music;
	}
	
}
