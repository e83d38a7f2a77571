/*
 * Scans the image, music, sound and font folders once, when the singleton is first created, and
 * records each file's short name per category and its full path. load() then queues those paths
 * into a libGDX AssetManager and opens the configured Preferences. update() must be polled until
 * it returns true before the queued assets are ready. getResource looks assets up by short name
 * and builds an asset directly when the manager has not loaded it. Global.IMAGE_ENCRYPT and
 * Global.IMAGE_PACKAGE decide which texture type is listed and queued.
 */
package com.fenravo.game.libgdx.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.resolvers.InternalFileHandleResolver;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.fenravo.game.Global;
import com.fenravo.game.common.entity.enums.RunPlatform;
import com.fenravo.game.libgdx.common.graphics.TextureAtlasEx;
import com.fenravo.game.libgdx.common.graphics.TextureAtlasExLoader;
import com.fenravo.game.libgdx.common.graphics.TextureEx;
import com.fenravo.game.libgdx.common.graphics.TextureExLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 资源加载类
 */
public class ResourceLoader {

	private static ResourceLoader instance = null;
	/**
	 * Category names double as key prefixes in nameToPathMap, so "Image" plus the name "hero"
	 * gives the key "Imagehero".
	 */
	private static String KEY_IMAGE = "Image";
	private static String KEY_MUSIC = "Music";
	private static String KEY_SOUND = "Sound";
	private static String KEY_PREFERENCES = "Preferences";
	private static String KEY_BITMAPFONT = "BitmapFont";
	private static String ENCRYPT_KEY = "YOUR_ENCRYPT_KEY";
	private static String PACKAGE_SUFFIX = ".pack";
	private AssetManager manager = null;
	/**
	 * Short names per category, in listing order; load walks these lists to queue assets.
	 */
	private Map<String,List<String>> strMap;
	/**
	 * Full path per category-prefixed name; load, unload and getResource all take their paths from
	 * here.
	 */
	private Map<String,String> nameToPathMap;
	/**
	 * Opened Preferences by name, filled by load and by getResource on a first request.
	 */
	private Map<String, Preferences> preferencesMap;
	private ResourceLoader()
	{
		this.manager = new AssetManager();
		// The loaders for TextureEx and TextureAtlasEx must be registered before load queues those
		// types, because the AssetManager cannot load a type that has no loader.
		manager.setLoader(TextureEx.class, new TextureExLoader(new InternalFileHandleResolver()));
		manager.setLoader(TextureAtlasEx.class, new TextureAtlasExLoader(new InternalFileHandleResolver()));
		strMap = new HashMap<String,List<String>>();
		nameToPathMap = new HashMap<String, String>();
		preferencesMap = new HashMap<String, Preferences>();
	}
	
	/**
	 * 获取资源加载实例
	 * @return
	 */
	public synchronized static ResourceLoader getInstance()
	{
		// Synchronized so two threads cannot both build an instance and scan the folders twice;
		// the scan runs only when the instance is created.
		if(instance == null)
		{
			instance = new ResourceLoader();
			instance.readConfigFile();
		}
		return instance;
	}
	
	private FileHandle getFileHandle(String path){
		FileHandle file = null;
		if(Global.runPlatform == RunPlatform.Win32){
			// On Windows the folder is read from the sibling android project's assets, so a
			// working dir ending in "game-desktop" resolves to "game-android/assets/<path>". Every
			// "desktop" in the working dir is replaced, not only the last one.
			file = new FileHandle(new File(System.getProperty("user.dir").replace("desktop", "android")+"/assets/"+path));
		}else{
			file = Gdx.files.internal(path);
		}
		return file;
	}
	/**
	 * 读取配置文件
	 * @return
	 */
	private Map<String, List<String>> readConfigFile() {
		
		// Each asset is named by its file name up to the first '.', so "hero.atlas.pack" becomes
		// "hero". nameToPathMap keys each name under its category, so a sound "click" and a music
		// "click" keep their own paths.
		strMap.put(KEY_IMAGE, new ArrayList<String>());
		strMap.put(KEY_MUSIC, new ArrayList<String>());
		strMap.put(KEY_SOUND, new ArrayList<String>());
		strMap.put(KEY_PREFERENCES, new ArrayList<String>());
		strMap.put(KEY_BITMAPFONT, new ArrayList<String>());
		FileHandle [] files = null;

		// When packed, only files ending in ".pack" count as images; otherwise every file in the
		// folder is taken. GlobalUtil's first use sets the flag from global.properties, so it
		// comes before the flag is read.
		GlobalUtil.getImageFilepath();
		if (Global.IMAGE_PACKAGE) {
			files = this.getFileHandle(GlobalUtil.getImageFilepath())
					.list(PACKAGE_SUFFIX);
		} else {
			files = this.getFileHandle(GlobalUtil.getImageFilepath()).list();
		}
		if(files != null && files.length > 0){
			for(int i = 0 ; i < files.length ; i ++){
				// prefixString throws StringIndexOutOfBoundsException for a file name with no '.',
				// so every file in these folders needs one.
				String name = prefixString(files[i].name(), ".");
				
				strMap.get(KEY_IMAGE).add(name);
				// The stored path is the configured folder joined directly to the file name, with
				// no separator added, so it relies on that folder ending in one.
				nameToPathMap.put(KEY_IMAGE + name, GlobalUtil.getImageFilepath()+files[i].name());
			}
			
		}
		
		files = this.getFileHandle(GlobalUtil.getMusicFilepath()).list();
		if(files != null && files.length > 0){
			for(int i = 0 ; i < files.length ; i ++){
				String name = prefixString( files[i].name() , ".");
				strMap.get(KEY_MUSIC).add(name);
				nameToPathMap.put(KEY_MUSIC + name, GlobalUtil.getMusicFilepath()+files[i].name());
			}
			
		}
		
		files = this.getFileHandle(GlobalUtil.getSoundFilepath()).list();
		if(files != null && files.length > 0){
			for(int i = 0 ; i < files.length ; i ++){
				String name = prefixString( files[i].name() , ".");
				strMap.get(KEY_SOUND).add(name);
				nameToPathMap.put(KEY_SOUND + name, GlobalUtil.getSoundFilepath()+files[i].name());
			}
			
		}
		
		files = this.getFileHandle(GlobalUtil.getFntFilepath()).list(".fnt");
		if(files != null && files.length > 0){
			for(int i = 0 ; i < files.length ; i ++){
				String name = prefixString( files[i].name() , ".");
				// A font and its page image share a base name ("score.fnt", "score.png"); only the
				// .fnt files are listed, as the folder's listing order is not fixed.
				if(!strMap.get(KEY_BITMAPFONT).contains(name)){
					strMap.get(KEY_BITMAPFONT).add(name);
					nameToPathMap.put(KEY_BITMAPFONT + name, GlobalUtil.getFntFilepath()+files[i].name());
				}
				
			}
		}
		
		// Preference names come from one comma-separated setting: "save,settings" gives two names,
		// and a null or empty setting gives none.
		String [] preference = split(GlobalUtil.getPreferenceFilename() , ",");
		if(preference != null && preference.length > 0){
			for( String str : preference ){
				strMap.get(KEY_PREFERENCES).add(str);
			}
		}
		return strMap;
	}
	
	/**
	 * 加载资源文件
	 */
	public void load()
	{
		
		// Four cases. Encrypted and unpacked queues TextureEx, and encrypted and packed queues
		// TextureAtlasEx, both with the key as parameter. Otherwise plain Texture or TextureAtlas
		// is queued. The flags must match their values at scan time, since the scan decided which
		// files were listed.
		if(Global.IMAGE_ENCRYPT){
			List<String> textureExList = strMap.get(KEY_IMAGE);
			if(textureExList != null && textureExList.size() > 0)
			{
				//如果不用打包，就加载TextureEx的资源
				if (!Global.IMAGE_PACKAGE) {
					//加载纹理
					TextureExLoader.TextureExParameter textureParameter = new TextureExLoader.TextureExParameter();
					textureParameter.key = ENCRYPT_KEY;
					for( String name : textureExList){
						manager.load(nameToPathMap.get(KEY_IMAGE + name),TextureEx.class,textureParameter);
					}
				}else {
					//加载打包的资源
					TextureAtlasExLoader.TextureAtlasExParameter textureAtlasExParameter = new TextureAtlasExLoader.TextureAtlasExParameter();
					textureAtlasExParameter.key = ENCRYPT_KEY;
					for( String name : textureExList){
						System.out.println(nameToPathMap.get(KEY_IMAGE + name));
						manager.load(nameToPathMap.get(KEY_IMAGE + name),TextureAtlasEx.class,textureAtlasExParameter);
					}
				}
			}
		}else {
			List<String> textureList = strMap.get(KEY_IMAGE);
			if(textureList != null && textureList.size() > 0)
			{
				//不用打包
				if (!Global.IMAGE_PACKAGE){
					for( String name : textureList){
						manager.load(nameToPathMap.get(KEY_IMAGE + name),Texture.class);
					}
				}else {
					//否则加载打包的资源
					for( String name : textureList){
						manager.load(nameToPathMap.get(KEY_IMAGE + name),TextureAtlas.class);
					}
				}
			}
		}
		//音乐
		List<String> musicList = strMap.get(KEY_MUSIC);
		if(musicList != null && musicList.size() > 0)
		{
			for( String name : musicList){
				// Only queued here; the asset exists once update has returned true.
				manager.load(nameToPathMap.get(KEY_MUSIC + name),Music.class);
			}
		}
		
		//声音
		List<String> soundList = strMap.get(KEY_SOUND);
		if(soundList != null && soundList.size() > 0)
		{
			for( String name : soundList){
				manager.load(nameToPathMap.get(KEY_SOUND + name),Sound.class);
			}
		}
		
		//字体
		List<String> fntList = strMap.get(KEY_BITMAPFONT);
		if(fntList != null && fntList.size() > 0)
		{
			for( String name : fntList){
				manager.load(nameToPathMap.get(KEY_BITMAPFONT + name),BitmapFont.class);
			}
		}
		
		//偏好
		List<String> preferencesList = strMap.get(KEY_PREFERENCES);
		if(preferencesList != null && preferencesList.size() > 0)
		{
			for( String name : preferencesList){
				// Preferences are opened at once rather than queued, so getResource finds them
				// without waiting on update.
				Preferences preferences = Gdx.app.getPreferences(name);
				preferencesMap.put(name, preferences);
			}
		}
	}
	
	/**
	 * 释放缓存
	 */
	public void unload()
	{
		// Unloads every path the manager reports as loaded, across all categories. Preferences and
		// assets built by createResource are not held by the manager and stay as they are.
		for(String key : nameToPathMap.keySet()){
			String path = nameToPathMap.get(key);
			if(path != null){
				if(manager.isLoaded(path)){
					manager.unload(path);
				}
			}
		}
	}
	
	/**
	 * 获取资源管理器
	 * @return
	 */
	public AssetManager getManager()
	{
		return manager;
	}
	
	
	/**
	 * 资源加载器更新
	 */
	public boolean update()
	{
		// manager.update loads one step and returns true once the queue is empty. Every later call
		// also returns true, so the two calls below run again on each such call.
		boolean isFinish = manager.update();
		if(isFinish)
		{
			// 初始化所有的图片信息
			GdxUtil.initAtlas();
			
			// 获取国际化词典
		    LocalizableReader.getInstance();

		}
		return isFinish;
	}
	
	private String[] split(String source,String dem){
		String [] retArr = new String[0];
		// A null or empty source gives an empty array instead of one empty name.
		if(source != null && source.length() != 0){
			retArr = source.split(dem);
		}
		return retArr;
	}
	private String prefixString(String source , String dem ){
		return source.substring(0, source.indexOf(dem));
	}
	/**
	 * 获取资源
	 */ 
	public<T> T getResource(String name,Class<T> type) {
		
		T resource = null;
		// Preferences are looked up by bare name and cached; any name opens a store, even one not
		// listed in the config.
		if(type == Preferences.class){
			resource =  (T) preferencesMap.get(name);
			if(resource == null){
				resource = (T) Gdx.app.getPreferences(name);
				preferencesMap.put(name, (Preferences) resource);
			}
		}else {
			// Other types are found under their category prefix; an unknown name or an empty path
			// returns null.
			String path = nameToPathMap.get(category(type) + name);
			if(path != null && !"".equals(path)){
				if(manager.isLoaded(path)){
					resource = manager.get(path , type);
				}else {
					// When not loaded, the asset is built synchronously outside the manager, so
					// each such call creates a new object that unload does not release.
					resource = createResource(path, type);
				}
			}
		}
		return resource;
	}
	
	/**
	 * The category a type is listed under in nameToPathMap; textures and atlases are images.
	 */
	private String category(Class<?> type){
		if(type == Music.class){
			return KEY_MUSIC;
		}else if(type == Sound.class){
			return KEY_SOUND;
		}else if(type == BitmapFont.class){
			return KEY_BITMAPFONT;
		}
		// Any other type, including TextureEx and TextureAtlasEx, falls into the image category.
		return KEY_IMAGE;
	}
	
	/**
	 * 获取所有的动画资源。
	 * @return
	 */
	public TextureAtlas[] getTextureAtlas(){
		// Lists .pack files straight from the image folder, whatever IMAGE_PACKAGE says, and
		// fetches each atlas by short name. An entry is null where getResource finds nothing, e.g.
		// an encrypted atlas the manager has not loaded, since createResource builds no
		// TextureAtlasEx.
		FileHandle [] files = this.getFileHandle(GlobalUtil.getImageFilepath()).list(PACKAGE_SUFFIX);
		TextureAtlas [] atlas = new TextureAtlas[files.length];
		if(files != null && files.length > 0){
			for(int i = 0 ; i < files.length ; i ++){
				//图片
				String name = prefixString( files[i].name() , ".");
				if(Global.IMAGE_ENCRYPT)
					atlas[i] = getResource(name, TextureAtlasEx.class);
				else {
					atlas[i] = getResource(name, TextureAtlas.class);
				}
				
			}
		}
		return atlas;
	}
	/**
	 * 创建资源
	 * @param path [ 全路径及带后缀 ]
	 * @param type
	 * @return
	 */
	private<T> T createResource(String path,Class<T> type)
	{
		T resource = null;
		
		// Only these five types can be built here; any other type, such as TextureEx, yields null.
		// Paths resolve through Gdx.files.internal, not getFileHandle.
		if(type == Texture.class)
		{
			resource = (T) new Texture(Gdx.files.internal(path));
			
		}else if(type == Music.class)
		{
			resource = (T) Gdx.audio.newMusic(Gdx.files.internal(path)); 
		}else if(type == Sound.class)
		{
			resource = (T) Gdx.audio.newSound(Gdx.files.internal(path)); 
		}else if(type == TextureAtlas.class)
		{
			resource = (T) new TextureAtlas(Gdx.files.internal(path)); 
		}else if(type == BitmapFont.class)
		{
			resource = (T) new BitmapFont(Gdx.files.internal(path), false); 
		}
		
		return resource;
	}
	
	public static void releaseInstance(){
		// Only drops the static reference. The old instance's manager keeps its assets unless
		// unload ran first, and the next getInstance rescans the folders.
		instance = null;
	}
}
