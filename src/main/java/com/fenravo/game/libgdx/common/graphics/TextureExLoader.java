package com.fenravo.game.libgdx.common.graphics;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Pixmap;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.TextureData;
import com.badlogic.gdx.graphics.glutils.FileTextureData;
import com.badlogic.gdx.utils.Array;

public class TextureExLoader extends
		AsynchronousAssetLoader<TextureEx, TextureExLoader.TextureExParameter> {
	/**
	 * One shared slot carries a single texture's state from loadAsync to loadSync, so the two
	 * calls for a file must be paired.
	 */
	TextureExLoaderInfo info = new TextureExLoaderInfo();

	public TextureExLoader(FileHandleResolver resolver) {
		super(resolver);
	}

	@Override
	public void loadAsync(AssetManager manager, String fileName,
			FileHandle file, TextureExParameter parameter) {
		info.filename = fileName;
		// Without supplied TextureData the file is decoded with the key; otherwise the supplied
		// data is used.
		if (parameter == null || parameter.textureData == null) {
			Pixmap.Format format = null;
			boolean genMipMaps = false;
			info.texture = null;

			if (parameter != null) {
				format = parameter.format;
				genMipMaps = parameter.genMipMaps;
				info.texture = parameter.texture;
			}
			// A null key makes hashCode throw inside decipherPixmap, which catches it and returns
			// null.
			Pixmap pixmap=decipherPixmap(file, parameter != null ? parameter.key : null);
			
			info.data=new FileTextureData(file, pixmap, format, genMipMaps);
		} else {
			info.data = parameter.textureData;
			// The supplied data is prepared here if it is not already, keeping that work off
			// loadSync.
			if (!info.data.isPrepared())
				info.data.prepare();
			info.texture = parameter.texture;
		}
	}

	@Override
	public TextureEx loadSync(AssetManager manager, String fileName,
			FileHandle file, TextureExParameter parameter) {
		TextureEx texture = null;
		if (info == null) {
			return null;
		} else {
			texture = info.texture;

			// A caller-given texture is refilled; otherwise a new TextureEx is created.
			if (texture != null) {
				texture.load(info.data);
			} else {
				texture = new TextureEx(info.data);
			}
			// Filter and wrap are set only when a parameter exists; otherwise the Texture defaults
			// stay.
			if (parameter != null) {
				texture.setFilter(parameter.minFilter, parameter.magFilter);
				texture.setWrap(parameter.wrapU, parameter.wrapV);
			}

		}
		return texture;
	}


	// The first 20 bytes of the image file are XOR-ed with the key's hash code
	public Pixmap decipherPixmap(FileHandle fileHandle, String key) {
		Pixmap pix = null;
		try {
			byte[] bytes = fileHandle.readBytes();
			int num = 0;
			// num counts from 1, so bytes 1 to 20 change, or all bytes if the file is shorter. The
			// compound ^= narrows to byte, so only the low 8 bits of the hash count; hash 0x1234
			// XORs each byte with 0x34.
			for (int i = 0; i < bytes.length; i++) {
				if (++num <= 20) {
					bytes[i] ^= key.hashCode();
				} else {
					bytes[i] = bytes[i];
				}
			}
			// Decodes the image from the restored bytes.
			pix = new Pixmap(bytes, 0, bytes.length);
		} catch (Exception e) {
			// Any failure, such as an unreadable file, a null key or an undecodable image, is
			// printed and null is returned.
			e.printStackTrace();
		}
		return pix;
	}

	static public class TextureExParameter extends
			AssetLoaderParameters<TextureEx> {
		public String key;
		/**
		 * the format of the final texture. Uses the source images format if
		 * null
		 **/
		public Pixmap.Format format = null;
		/** whether to generate mipmaps **/
		public boolean genMipMaps = false;
		/** The texture to put the TextureData in, optional. **/
		public TextureEx texture = null;
		/**
		 * TextureData for textures created on the fly, optional. When no
		 * TextureData is given the default is to load a TextureData from file
		 * using the given parameters.
		 **/
		public TextureData textureData = null;
		/** minFilter for the texture **/
		public Texture.TextureFilter minFilter = Texture.TextureFilter.Nearest;
		/** magFilter for the texture **/
		public Texture.TextureFilter magFilter = Texture.TextureFilter.Nearest;
		/** uWrap for the texture **/
		public Texture.TextureWrap wrapU = Texture.TextureWrap.ClampToEdge;
		/** vWrap for the texture **/
		public Texture.TextureWrap wrapV = Texture.TextureWrap.ClampToEdge;
	}

	/**
	 * Per-load state handed from loadAsync to loadSync.
	 */
	static public class TextureExLoaderInfo {
		String filename;
		TextureData data;
		TextureEx texture;
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle file, TextureExParameter parameter) {
		// A plain texture has no dependencies.
		return null;
	}

}
