/*
 * Caches one loaded properties file per path. getInstance reads a file the first time its path is
 * requested and returns the same reader afterwards, and releaseInstance empties the cache so later
 * requests read the files again.
 */
package com.fenravo.game.libgdx.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class PropertiesReader {

	private Properties properties;

	private String filePath;

	// 单例实例
	private static Map<String, PropertiesReader> instanceMap;

	// 私有的构造方法
	private PropertiesReader(String filePath) {
		this.filePath = filePath;
	}

	// 得到单例的静态方法
	public static synchronized PropertiesReader getInstance(String filePath) {
		if (instanceMap == null) {
			instanceMap = new HashMap<String, PropertiesReader>();
		}
		PropertiesReader instance = instanceMap.get(filePath);
		if (instance == null) {
			instance = new PropertiesReader(filePath);
			instance.readFile();
			instanceMap.put(filePath, instance);
		}
		return instance;
	}

	private void readFile() {
		FileHandle fh = Gdx.files.internal(filePath);
		// The Properties object exists before loading, so a missing or unreadable file leaves it
		// empty, and getValue then returns null rather than throwing.
		properties = new Properties();
		try (InputStream in = fh.read()) {
			properties.load(in);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public String getValue(String key) {
		return this.properties.getProperty(key);
	}

	public int getSize() {
		return this.properties.size();
	}

	public Properties getProperties() {
		return properties;
	}

	/**
	 * Readers already handed out keep their loaded values; only later getInstance calls reload.
	 */
	public static void releaseInstance() {
		if (instanceMap != null) {
			instanceMap.clear();
			instanceMap = null;
		}
	}

}
