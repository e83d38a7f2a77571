/*
 * Reads action XML into ActionDefine trees. parseXml parses the text with libgdx XmlReader and
 * turns each direct child of the root into one define; the root element itself is not an action.
 * parseActionDefine maps the type attribute to an ActionType. For sequence, parallel and repeat it
 * recurses into the children; for other types it copies every attribute into props, so builders
 * later read numbers by attribute name.
 */
package com.fenravo.game.libgdx.common.uiediter;

import com.badlogic.gdx.utils.ObjectMap;
import com.badlogic.gdx.utils.ObjectMap.Keys;
import com.badlogic.gdx.utils.XmlReader;
import com.badlogic.gdx.utils.XmlReader.Element;
import com.fenravo.game.libgdx.common.uiediter.entity.ActionDefine;
import com.fenravo.game.libgdx.common.uiediter.entity.ActionDefine.ActionType;
import com.fenravo.game.libgdx.common.utils.AssetsFileReader;
import com.fenravo.game.libgdx.common.utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class ActionParser {

    public static List<ActionDefine> parseAssetsFile(String assetsFilePath) {
        String xml = AssetsFileReader.readString(assetsFilePath);
        return parseXml(xml);
    }
    
    public static List<ActionDefine> parseXml(String xml) {
        XmlReader reader = new XmlReader();
        // XmlReader throws a SerializationException on malformed XML, so nothing is returned for
        // bad input.
        Element rootEle = reader.parse(xml);
        List<ActionDefine> root = parse(rootEle);
        return root;
    }

    private static List<ActionDefine> parse(Element root) {
        List<ActionDefine> list = new ArrayList<ActionDefine>();
        // Only direct children are listed here; deeper nesting is handled by parseActionDefine's
        // own recursion. E.g. a root with three child elements yields three defines.
        int childCount = root.getChildCount();
        for (int i = 0; i < childCount; i++) {
            Element element = root.getChild(i);
            list.add(parseActionDefine(element));
        }
        return list;
    }

    /**
     * 解析一个节点
     * 
     * @param element
     * @return
     */
    private static ActionDefine parseActionDefine(Element element) {
        ActionDefine define = null;
        // getAttribute without a default throws when the element has no type attribute.
        String type = element.getAttribute("type");
        ActionType actionType = getActionType(type);
        // Composite nodes record type, id and children; of their other attributes only repeatTimes,
        // which repeat reads, is copied into props.
        if (actionType == ActionType.sequence || actionType == ActionType.parallel
                || actionType == ActionType.repeat) {
            define = new ActionDefine();
            define.setActionType(actionType);
            define.getProps().put("repeatTimes", element.getAttribute("repeatTimes", null));
            String id = element.getAttribute("id", null);
            if (StringUtil.isNotEmpty(id)) {
                define.setId(id);
            }
            int count = element.getChildCount();
            // Child elements are parsed by this same method, so composites may nest to any depth
            // and keep document order.
            for (int i = 0; i < count; i++) {
                Element ele = element.getChild(i);
                define.addChild(parseActionDefine(ele));
            }
        } else {
            define = parseSimpleAction(element, actionType);
        }
        return define;
    }
    
    private static ActionDefine parseSimpleAction(Element ele, ActionType actionType) {
        ActionDefine define = new ActionDefine();
        String id = ele.getAttribute("id", null);
        // The id is set only when StringUtil.isNotEmpty accepts it; an element without an id
        // leaves the define's id unset.
        if (StringUtil.isNotEmpty(id)) {
            define.setId(id);
        }
        define.setActionType(actionType);
        // All attributes are copied, including type and id, so props also carry those two keys
        // next to the numeric ones.
        ObjectMap<String, String> attrs = ele.getAttributes();
        Keys<String> keys = attrs.keys();
        // ObjectMap.Keys exposes hasNext as a field, not a method.
        while (keys.hasNext) {
            String key = keys.next();
            String value = attrs.get(key);
            define.getProps().put(key, value);
        }
        return define;
    }

    private static ActionType getActionType(String typeCode) {
        // Compares the code against each known type in turn and returns the first match; a null,
        // missing or unknown code matches none and gives null.
        return ActionType.sequence.getCode().equals(typeCode) ? ActionType.sequence : (ActionType.parallel
                .getCode().equals(typeCode) ? ActionType.parallel
                : (ActionType.repeat.getCode().equals(typeCode) ? ActionType.repeat
                        : (ActionType.scaleBy.getCode().equals(typeCode) ? ActionType.scaleBy
                                : (ActionType.scaleTo.getCode().equals(typeCode) ? ActionType.scaleTo
                                        : (ActionType.moveTo.getCode().equals(typeCode) ? ActionType.moveTo
                                                : (ActionType.moveBy.getCode().equals(typeCode) ? ActionType.moveBy
                                                        : (ActionType.rotateTo.getCode().equals(
                                                                typeCode) ? ActionType.rotateTo
                                                                : (ActionType.rotateBy.getCode()
                                                                        .equals(typeCode) ? ActionType.rotateBy
                                                                        : (ActionType.alpha.getCode()
                                                                                .equals(typeCode) ? ActionType.alpha
                                                                                : (ActionType.delay
                                                                                        .getCode()
                                                                                        .equals(typeCode) ? ActionType.delay
                                                                                        : null))))))))));

    }
}
