/*
 * Keeps a static id-to-define map filled by load and builds a fresh Action from a stored define on
 * each getAction, so one id can serve several actors.
 */
package com.fenravo.game.libgdx.common.uiediter;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.fenravo.game.libgdx.common.uiediter.entity.ActionDefine;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 利用action配置动作
 * 
 * @ClassName ActionFactory
 */
public class ActionFactory {
    private static Map<String, ActionDefine> mapping  = new HashMap<String, ActionDefine>();

    public static Action getAction(String id) {
        ActionDefine define = mapping.get(id);
        return (define != null) ? ActionBuilder.buildAction(define) : null;
    }

    public static void load(String assetsFilePath) {
        List<ActionDefine> defineList = ActionParser.parseAssetsFile(assetsFilePath);
        if (defineList == null || defineList.size() <= 0) {
            return;
        }
        for (ActionDefine entry : defineList) {
            // Only top-level defines are registered. A repeated id replaces the earlier entry, and
            // ids inside composites are not registered.
            mapping.put(entry.getId(), entry);
        }
    }
    
    public static void dispose() {
        mapping.clear();
    }
}
