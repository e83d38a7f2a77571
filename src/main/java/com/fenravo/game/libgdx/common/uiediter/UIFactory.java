/*
 * Holds a static registry of parsed UI entities keyed by id, and builds a new actor tree from one
 * on each getActor call. load registers each top-level child of a parsed file's root, and dispose
 * empties the registry, after which getActor returns null.
 */
package com.fenravo.game.libgdx.common.uiediter;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityBase;
import com.fenravo.game.libgdx.common.uiediter.entity.EntityGroup;

import java.util.HashMap;
import java.util.Map;

public class UIFactory {

	private static Map<String, EntityBase> mapping = new HashMap<>();

	public static Actor getActor(String id) {
		EntityBase entity = mapping.get(id);
		return entity != null ? UIBuilder.build(entity, null) : null;
	}

	public static <T> T getActor(String id, Class<T> type) {
		EntityBase entity = mapping.get(id);
		return entity != null ? (T) UIBuilder.build(entity, null) : null;
	}

	public static void load(String assetsFilePath) {
		EntityGroup entityGroup = UIParser.parseAssetsFile(assetsFilePath);
		if (entityGroup != null && entityGroup.getChildren() != null
				&& entityGroup.getChildren().size() > 0) {
			for (EntityBase entity : entityGroup.getChildren()) {
				// Repeated loads add to the registry, and a duplicate id replaces the earlier
				// entry.
				mapping.put(entity.getId(), entity);
			}
		}

	}

	public static void dispose() {
		mapping.clear();
	}
}
