/*
 * Reads UI editor xml into a tree of entity objects that UIBuilder later turns into actors.
 * parseXml hands the text to libGDX's XmlReader and treats the root element as a group whatever
 * its tag. parseGroup then recurses through the child elements, picking an entity class from each
 * tag name. Attributes are copied as raw strings, and numbers and booleans are converted only when
 * UIBuilder applies them.
 */
package com.fenravo.game.libgdx.common.uiediter;

import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityBase;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityGroup;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityImage;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityImageButton;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityLocalizableTextLabel;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityNumberGroup;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityTextLabel;
import com.fenravo.game.libgdx.common.utils.AssetsFileReader;

public class UIParser {
	/**
	 * 通过UI编辑器生成的xml文件格式，解析UI组件
	 */
	public static EntityGroup parseAssetsFile(String assetsFilePath) {
		String xml = AssetsFileReader.readString(assetsFilePath);
		return parseXml(xml);
	}

	/**
	 * 通过UI编辑器生成的xml文件格式，解析UI组件
	 */
	public static EntityGroup parseXml(String xmlStr) {
		XmlReader reader = new XmlReader();
		// XmlReader.parse throws on malformed xml, so no partial tree is returned.
		Element rootEle = reader.parse(xmlStr);
		EntityGroup root = parseGroup(rootEle);
		return root;
	}

	private static EntityGroup parseGroup(Element ele) {
		EntityGroup ui = new EntityGroup();
		setProps(ui, ele);

		int childCount = ele.getChildCount();
		for (int i = 0; i < childCount; i++) {
			Element child = ele.getChild(i);

			// Elements with any other tag name are skipped along with everything nested in them,
			// and tag matching is case-sensitive.
			if ("Group".equals(child.getName())) {
				ui.addChild(parseGroup(child));
			} else if ("Image".equals(child.getName())) {
				ui.addChild(parseImage(child));
			} else if ("ImageButton".equals(child.getName())) {
				ui.addChild(parseImageButton(child));
			} else if ("TextLabel".equals(child.getName())) {
				ui.addChild(parseTextLabel(child));
			} else if ("LocalizableTextLabel".equals(child.getName())) {
				ui.addChild(parseLocalizableTextLabel(child));
			} else if ("NumberGroup".equals(child.getName())) {
				ui.addChild(parseNumberGroup(child));
			}
		}

		return ui;
	}

	private static void setProps(EntityBase entity, Element ele) {
		// The two-argument getAttribute returns the given default when the attribute is absent,
		// while the one-argument form throws. That is why each attribute is read only after this
		// check, and an absent one leaves the entity's field untouched.
		if (ele.getAttribute("id", null) != null) {
			entity.setId(ele.getAttribute("id"));
		}

		if (ele.getAttribute("w", null) != null) {
			// w and h map to width and height and stay as text, such as "120", until UIBuilder
			// parses them.
			entity.setWidth(ele.getAttribute("w"));
		}

		if (ele.getAttribute("h", null) != null) {
			entity.setHeight(ele.getAttribute("h"));
		}

		if (ele.getAttribute("x", null) != null) {
			entity.setX(ele.getAttribute("x"));
		}

		if (ele.getAttribute("y", null) != null) {
			entity.setY(ele.getAttribute("y"));
		}

		if (ele.getAttribute("visible", null) != null) {
			entity.setVisible(ele.getAttribute("visible"));
		}
	}

	private static EntityImage parseImage(Element ele) {
		EntityImage ui = new EntityImage();
		setProps(ui, ele);

		// img names the drawable, which is handed to GdxUtil when the image is built.
		if (ele.getAttribute("img", null) != null) {
			ui.setDrawable(ele.getAttribute("img"));
		}

		return ui;
	}

	private static EntityImageButton parseImageButton(Element ele) {
		EntityImageButton ui = new EntityImageButton();
		setProps(ui, ele);

		if (ele.getAttribute("up", null) != null) {
			ui.setImageUp(ele.getAttribute("up"));
		}

		if (ele.getAttribute("down", null) != null) {
			ui.setImageDown(ele.getAttribute("down"));
		}

		// up, down and checked fill the three image fields, and the up and down names go to
		// GdxUtil when the button is built.
		if (ele.getAttribute("checked", null) != null) {
			ui.setImageChecked(ele.getAttribute("checked"));
		}

		return ui;
	}

	private static EntityBase parseTextLabel(Element ele) {
		EntityTextLabel ui = new EntityTextLabel();
		setProps(ui, ele);

		if (ele.getAttribute("font", null) != null) {
			ui.setFont(ele.getAttribute("font"));
		}

		if (ele.getAttribute("text", null) != null) {
			ui.setText(ele.getAttribute("text"));
		}

		return ui;
	}

	private static EntityBase parseLocalizableTextLabel(Element ele) {
		EntityLocalizableTextLabel ui = new EntityLocalizableTextLabel();
		setProps(ui, ele);

		if (ele.getAttribute("font", null) != null) {
			ui.setFont(ele.getAttribute("font"));
		}

		// key takes the place of a plain TextLabel's text attribute, and the label is built from
		// the key instead of display text.
		if (ele.getAttribute("key", null) != null) {
			ui.setKey(ele.getAttribute("key"));
		}

		return ui;
	}

	private static EntityNumberGroup parseNumberGroup(Element ele) {
		EntityNumberGroup ui = new EntityNumberGroup();
		setProps(ui, ele);

		// Like Image, a NumberGroup is described only by its img attribute and the shared props.
		if (ele.getAttribute("img", null) != null) {
			ui.setDrawable(ele.getAttribute("img"));
		}

		return ui;
	}
}
