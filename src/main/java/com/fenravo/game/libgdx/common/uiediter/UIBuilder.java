/*
 * Turns the entity tree from UIParser into scene2d actors. buildByXml and buildByAssetsFile parse
 * first and pass the root EntityGroup to build, which walks the tree depth-first: a Group for each
 * group entity, and a GdxUtil-made widget for each leaf. setProps then gives every actor its name,
 * size, position and visibility from the entity's string fields, centring it in its parent when a
 * coordinate is missing. Nothing is kept between calls, so each build yields a new actor tree.
 */
package com.fenravo.game.libgdx.common.uiediter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.fenravo.game.libgdx.common.ui.actor.LocalizableTextLabel;
import com.fenravo.game.libgdx.common.ui.actor.TextLabel;
import com.fenravo.game.libgdx.common.ui.group.NumberGroup;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityBase;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityGroup;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityImage;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityImageButton;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityLocalizableTextLabel;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityNumberGroup;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityTextLabel;
import com.fenravo.game.libgdx.common.utils.GdxUtil;
import com.fenravo.game.libgdx.common.utils.StringUtil;

public class UIBuilder {
	/**
	 * 通过UI编辑器生成的xml文件格式，创建UI界面
	 */
	public static Group buildByXml(String xmlStr) {
		EntityGroup entity = UIParser.parseXml(xmlStr);
		return build(entity);
	}

	/**
	 * 通过UI编辑器生成的xml文件格式，创建UI界面
	 */
	public static Group buildByAssetsFile(String assetsFilePath) {
		EntityGroup entity = UIParser.parseAssetsFile(assetsFilePath);
		return build(entity);
	}

	private static Group build(EntityGroup entityGroup) {
		// The root has no parent, so it is never centred and its x and y come only from the xml.
		// The cast holds because an EntityGroup always takes the Group branch of build.
		return (Group) build(entityGroup, null);
	}

	/**
	 * Dispatches on the entity's runtime type, and an entity matching no branch yields null.
	 * parent is used only for centring; it is not attached here, so the caller adds the returned
	 * actor.
	 */
	public static Actor build(EntityBase entity, Actor parent) {
		Actor ret = null;
		if (entity instanceof EntityGroup) {
			EntityGroup entityGroup = (EntityGroup) entity;
			Group group = new Group();
			// Props go on before the children are built, because each child centres itself against
			// this group's width and height, which must already be set.
			setProps(entityGroup, group, parent);

			for (EntityBase child : entityGroup.getChildren()) {
				// Each child gets this group as its parent and is added in list order, so later
				// children draw on top of earlier ones.
				Actor actor = build(child, group);
				group.addActor(actor);
			}

			ret = group;
		} else if (entity instanceof EntityImage) {
			ret = buildImage(entity, parent);
		} else if (entity instanceof EntityImageButton) {
			ret = buildImageButton(entity, parent);
		} else if (entity instanceof EntityTextLabel) {
			ret = buildTextLabel(entity, parent);
		} else if (entity instanceof EntityLocalizableTextLabel) {
			ret = buildLocalizableTextLabel(entity, parent);
		} else if (entity instanceof EntityNumberGroup) {
			ret = buildNumberGroup(entity, parent);
		}

		return ret;
	}

	private static void setProps(EntityBase entity, Actor actor, Actor parent) {
		if (StringUtil.isNotEmpty(entity.getId())) {
			actor.setName(entity.getId());
		}

		// Size is set before position so the centring below uses this actor's final width and
		// height; text that is not a number makes Float.parseFloat throw NumberFormatException.
		if (StringUtil.isNotEmpty(entity.getWidth())) {
			actor.setWidth(Float.parseFloat(entity.getWidth()));
		}

		if (StringUtil.isNotEmpty(entity.getHeight())) {
			actor.setHeight(Float.parseFloat(entity.getHeight()));
		}

		// 如果xml中设置了坐标，则使用xml中设置的值。
		// 否则，如果父控件存在，则把本控件居中
		if (StringUtil.isNotEmpty(entity.getX())) {
			actor.setX(Float.parseFloat(entity.getX()));
		} else if (parent != null) {
			// Example: with a parent width of 480 and an actor width of 100, x = 240 - 50 = 190.
			actor.setX(parent.getWidth() / 2f - actor.getWidth() / 2f);
		}

		if (StringUtil.isNotEmpty(entity.getY())) {
			actor.setY(Float.parseFloat(entity.getY()));
		} else if (parent != null) {
			actor.setY(parent.getHeight() / 2f - actor.getHeight() / 2f);
		}

		if (StringUtil.isNotEmpty(entity.getVisible())) {
			// Boolean.parseBoolean is true only for "true", ignoring case, so any other text hides
			// the actor.
			actor.setVisible(Boolean.parseBoolean(entity.getVisible()));
		}
	}

	private static Image buildImage(EntityBase entity, Actor parent) {
		EntityImage entityImage = (EntityImage) entity;
		// Each leaf builder creates the widget first, since setProps needs an actor, and a width
		// or height from the xml then overrides the size the widget was created with.
		Image actor = GdxUtil.newImage(entityImage.getDrawable());
		setProps(entityImage, actor, parent);
		return actor;
	}

	private static ImageButton buildImageButton(EntityBase entity, Actor parent) {
		EntityImageButton entityImageButton = (EntityImageButton) entity;
		ImageButton actor = GdxUtil.newImageButton(
				entityImageButton.getImageUp(), entityImageButton.getImageDown());
		setProps(entityImageButton, actor, parent);
		return actor;
	}

	private static TextLabel buildTextLabel(EntityBase entity, Actor parent) {
		EntityTextLabel entityTextLabel = (EntityTextLabel) entity;
		String font = entityTextLabel.getFont();
		String text = entityTextLabel.getText();
		TextLabel actor = GdxUtil.newTextLabel(font, text);
		setProps(entityTextLabel, actor, parent);
		return actor;
	}

	private static LocalizableTextLabel buildLocalizableTextLabel(
			EntityBase entity, Actor parent) {
		EntityLocalizableTextLabel entityLocalizableTextLabel = (EntityLocalizableTextLabel) entity;
		String font = entityLocalizableTextLabel.getFont();
		String key = entityLocalizableTextLabel.getKey();
		LocalizableTextLabel actor = GdxUtil.newLocalizableTextLabel(font, key);
		setProps(entityLocalizableTextLabel, actor, parent);
		return actor;
	}

	private static NumberGroup buildNumberGroup(EntityBase entity, Actor parent) {
		EntityNumberGroup entityNumberGroup = (EntityNumberGroup) entity;
		NumberGroup actor = GdxUtil
				.newNumberGroup(entityNumberGroup.getDrawable());
		setProps(entityNumberGroup, actor, parent);
		return actor;
	}
}
