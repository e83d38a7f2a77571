/*
 * Loads atlases as TextureAtlasEx through an AssetManager in two steps. getDependencies() parses
 * the atlas file and asks for one TextureEx per page, passing on that page's format, mipmap and
 * filter settings along with the parameter's key. Once those textures have loaded, load() puts
 * each one into its page and builds the atlas. Both steps share the parsed data field, so they
 * must run in that order for the same file.
 */
package com.fenravo.game.libgdx.common.graphics;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;

public class TextureAtlasExLoader extends
		SynchronousAssetLoader<TextureAtlasEx, TextureAtlasExLoader.TextureAtlasExParameter> {
	/**
	 * getDependencies() writes this field and load() later reads it.
	 */
	TextureAtlas.TextureAtlasData data;

	public TextureAtlasExLoader(FileHandleResolver resolver) {
		super(resolver);

	}

	@Override
	public TextureAtlasEx load(AssetManager assetManager, String fileName,
			FileHandle file, TextureAtlasExParameter parameter) {
		for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
			// Backslashes become forward slashes so the lookup matches the path the texture was
			// registered under; for example, "data\x.png" becomes "data/x.png".
			TextureEx texture = assetManager.get(page.textureFile.path()
					.replaceAll("\\\\", "/"), TextureEx.class);
			page.texture = texture;
		}
		return new TextureAtlasEx(data);
	}

	@Override
	public Array<AssetDescriptor> getDependencies(String fileName,
			FileHandle atlasFile, TextureAtlasExParameter parameter) {
		// Page image paths in the atlas are resolved against the atlas file's own directory.
		FileHandle imgDir = atlasFile.parent();

		if (parameter != null)
			data = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, parameter.flip);
		else {
			data = new TextureAtlas.TextureAtlasData(atlasFile, imgDir, false);
		}

		Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
		for (TextureAtlas.TextureAtlasData.Page page : data.getPages()) {
			TextureExLoader.TextureExParameter params = new TextureExLoader.TextureExParameter();
			params.format = page.format;
			params.genMipMaps = page.useMipMaps;
			params.minFilter = page.minFilter;
			params.magFilter = page.magFilter;
			// The key goes to every page texture, and it is null when no parameter was given.
			params.key = parameter != null ? parameter.key : null;
			dependencies.add(new AssetDescriptor<TextureEx>(page.textureFile,
					TextureEx.class, params));
		}

		return dependencies;
	}

	static public class TextureAtlasExParameter extends
			AssetLoaderParameters<TextureAtlasEx> {
		public String key;
		/** whether to flip the texture atlas vertically **/
		public boolean flip = false;

		public TextureAtlasExParameter() {
		}

		public TextureAtlasExParameter(boolean flip) {
			this.flip = flip;
		}
	}

}
