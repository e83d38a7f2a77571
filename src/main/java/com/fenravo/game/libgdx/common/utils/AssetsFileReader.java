/*
 * Reads a whole internal asset file, resolved by libGDX, into one string.
 */
package com.fenravo.game.libgdx.common.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;

public class AssetsFileReader {
	public static String readString( String filePath ) {
		FileHandle fh = Gdx.files.internal( filePath );
		return fh.readString();
	}
}
