/*
 * Looks up images and fonts through ResourceLoader and builds scene2d actors from them. Two Global
 * flags pick the path. With IMAGE_PACKAGE set, regions come from the texture atlases cached by
 * initAtlas. Otherwise each name loads a whole texture, wrapped as a region that covers all of it,
 * and IMAGE_ENCRYPT picks TextureEx over Texture as the loaded type. The factory methods resolve
 * each name through these lookups, so they follow the same flags.
 */
package com.fenravo.game.libgdx.common.utils;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.Texture.TextureFilter;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.fenravo.game.Global;
import com.fenravo.game.libgdx.common.graphics.TextureEx;
import com.fenravo.game.libgdx.common.ui.actor.LocalizableTextLabel;
import com.fenravo.game.libgdx.common.ui.actor.LocalizeTextImageButton;
import com.fenravo.game.libgdx.common.ui.actor.TextImageButton;
import com.fenravo.game.libgdx.common.ui.actor.TextLabel;
import com.fenravo.game.libgdx.common.ui.actor.VerticalImageButton;
import com.fenravo.game.libgdx.common.ui.group.NumberGroup;

public class GdxUtil {

	/**
	 * Null until initAtlas runs with IMAGE_PACKAGE set, and every atlas lookup needs it filled.
	 */
	static TextureAtlas[] atlas = null;

	public static void initAtlas() {
		if (Global.IMAGE_PACKAGE) {
			atlas = ResourceLoader.getInstance().getTextureAtlas();
		}
	}

	/**
	 * 根据图片名称,查找图片
	 */
	public static Texture findTexture(String name) {

		Texture texture;
		// IMAGE_ENCRYPT selects TextureEx as the type requested from ResourceLoader.
		if (Global.IMAGE_ENCRYPT) {
			texture = ResourceLoader.getInstance().getResource(name,
					TextureEx.class);
		} else {
			texture = ResourceLoader.getInstance().getResource(name,
					Texture.class);
		}
		// Linear filtering for both minifying and magnifying smooths the texture when it is drawn
		// scaled.
		texture.setFilter(TextureFilter.Linear, TextureFilter.Linear);
		return texture;
	}

	public static AtlasRegion findAtlasRegion(String name) {
		AtlasRegion atlasRegion = null;
		// Searches the atlases in array order and returns the first match, so a name found in two
		// atlases resolves to the earlier one; the result is null if no atlas has it.
		for (int i = 0; i < atlas.length; i++) {
			if (atlas[i].findRegion(name) != null) {
				atlasRegion = atlas[i].findRegion(name);
				break;
			}
		}
		return atlasRegion;
	}

	public static Drawable findDrawable(String name) {
		// Wraps the region from findRegion, so the drawable follows the same flags.
		TextureRegionDrawable drawable = new TextureRegionDrawable(
				findRegion(name));
		return drawable;
	}

	public static AtlasRegion findRegion(String name) {
		AtlasRegion atlasRegion;
		if (Global.IMAGE_PACKAGE) {
			atlasRegion = findAtlasRegion(name);
		} else {
			Texture tex = findTexture(name);
			// The whole texture becomes one region from (0, 0) to its full width and height.
			atlasRegion = new AtlasRegion(tex, 0, 0, tex.getWidth(),
					tex.getHeight());
			atlasRegion.getTexture().setFilter(TextureFilter.Linear,
					TextureFilter.Linear);
		}
		return atlasRegion;
	}

	public static TextureRegion[][] findRegions(String name, int sizeX,
			int sizeY) {

		AtlasRegion atlasRegion = findRegion(name);

		// Cell sizes use integer division. For example, a 210 by 100 region with sizeX 4 and sizeY
		// 2 gives 52 by 50 cells in a 2-row, 4-column array, and the 2 leftover pixel columns are
		// dropped.
		TextureRegion[][] regions = atlasRegion.split(atlasRegion
				.getRegionWidth() / sizeX, atlasRegion.getRegionHeight()
				/ sizeY);
		return regions;
	}

	/**
	 * 于Android中加载bitmap不同的是，gdx中游戏引擎会自动来处理bitmapfont。
	 * 即拿到的*.fnt文件是基于bitmapfont的，而无需关心它具体读取方式
	 */
	public static BitmapFont getBitmapFont(String name) {
		// Fonts come from ResourceLoader as loaded BitmapFont objects, whatever the flags.
		BitmapFont bitmapFont = ResourceLoader.getInstance().getResource(name,
				BitmapFont.class);
		return bitmapFont;
	}

	public static Image newImage(String name) {
		Image img;
		if (Global.IMAGE_PACKAGE) {
			// Unlike findRegion, the unpacked branch hands Image the texture itself rather than a
			// region.
			img = new Image(findAtlasRegion(name));
		} else {
			img = new Image(findTexture(name));
		}
		return img;
	}

	public static ImageButton newImageButton(String drawable) {
		ImageButton ib = new ImageButton(new TextureRegionDrawable(
				findRegion(drawable)));
		return ib;
	}

	public static ImageButton newImageButton(String up, String down) {
		// The first name is the up state and the second the pressed state.
		ImageButton ib = new ImageButton(new TextureRegionDrawable(
				findRegion(up)), new TextureRegionDrawable(findRegion(down)));
		return ib;
	}

	/**
	 * Each overload passes the region found by name to the matching NumberGroup constructor, and
	 * the int parameters go through unchanged.
	 */
	public static NumberGroup newNumberGroup(String name, int numberWidth,
			int numberHeight, int numberDistance) {
		NumberGroup ng = new NumberGroup(findRegion(name), numberWidth,
				numberHeight, numberDistance);
		return ng;
	}

	public static NumberGroup newNumberGroup(String name, int numberWidth,
			int numberHeight) {
		NumberGroup ng = new NumberGroup(findRegion(name), numberWidth,
				numberHeight);
		return ng;
	}

	public static NumberGroup newNumberGroup(String name, int numberDistance) {
		NumberGroup ng = new NumberGroup(findRegion(name), numberDistance);
		return ng;
	}

	public static NumberGroup newNumberGroup(String name) {
		NumberGroup ng = new NumberGroup(findRegion(name));
		return ng;
	}

	public static TextLabel newTextLabel(String font, String text) {

		BitmapFont bitmapFont = getBitmapFont(font);
		TextLabel textLabel = new TextLabel(bitmapFont, text);
		return textLabel;
	}

	public static LocalizableTextLabel newLocalizableTextLabel(String font,
			String key) {

		BitmapFont bitmapFont = getBitmapFont(font);
		LocalizableTextLabel localizableTextLabel = new LocalizableTextLabel(
				bitmapFont, key);
		return localizableTextLabel;
	}

	/**
	 * The up and down images become drawables through findDrawable, and the font comes from
	 * getBitmapFont; the six-argument form also passes a width and height.
	 */
	public static TextImageButton newTextImageButton(String up, String down,
			String font, String text) {

		BitmapFont bitmapFont = getBitmapFont(font);
		Drawable upDrawable = GdxUtil.findDrawable(up);
		Drawable downDrawable = GdxUtil.findDrawable(down);
		TextImageButton textImageButton = new TextImageButton(upDrawable,
				downDrawable, bitmapFont, text);
		return textImageButton;
	}

	public static TextImageButton newTextImageButton(String up, String down,
			String font, String text, float width, float height) {

		BitmapFont bitmapFont = getBitmapFont(font);
		Drawable upDrawable = GdxUtil.findDrawable(up);
		Drawable downDrawable = GdxUtil.findDrawable(down);
		TextImageButton textImageButton = new TextImageButton(upDrawable,
				downDrawable, bitmapFont, text, width, height);
		return textImageButton;
	}

	/**
	 * Takes a key in place of the shown text and passes it to LocalizeTextImageButton.
	 */
	public static LocalizeTextImageButton newLocalizeTextImageButton(String up,
			String down, String font, String key) {

		BitmapFont bitmapFont = getBitmapFont(font);
		Drawable upDrawable = GdxUtil.findDrawable(up);
		Drawable downDrawable = GdxUtil.findDrawable(down);
		LocalizeTextImageButton textImageButton = new LocalizeTextImageButton(
				upDrawable, downDrawable, bitmapFont, key);
		return textImageButton;
	}

	public static VerticalImageButton newVerticalImageButton(String name) {
		VerticalImageButton btn = new VerticalImageButton(findRegion(name));
		return btn;
	}
}
