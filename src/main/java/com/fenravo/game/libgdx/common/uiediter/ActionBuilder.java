/*
 * Turns ActionDefine trees from ActionParser into scene2d Action objects. The two list methods
 * parse XML, from a string or an assets file, and build one Action per top-level define in
 * document order. buildAction recurses: sequence, parallel and repeat wrap actions built from
 * their children, and every other type reads its numbers from the define's string props. Each call
 * creates new Action objects, so results are not shared between calls.
 */
package com.fenravo.game.libgdx.common.uiediter;

import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.actions.AlphaAction;
import com.badlogic.gdx.scenes.scene2d.actions.DelayAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveByAction;
import com.badlogic.gdx.scenes.scene2d.actions.MoveToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ParallelAction;
import com.badlogic.gdx.scenes.scene2d.actions.RepeatAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateByAction;
import com.badlogic.gdx.scenes.scene2d.actions.RotateToAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleByAction;
import com.badlogic.gdx.scenes.scene2d.actions.ScaleToAction;
import com.badlogic.gdx.scenes.scene2d.actions.SequenceAction;
import com.fenravo.game.libgdx.common.uiediter.entity.ActionDefine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 利用action配置动作
 * 
 * @ClassName ActionBuilder
 */
public class ActionBuilder {

    /**
     * Returns an empty list when the root has no child elements.
     */
    public static List<Action> buildByXml(String xmlStr) {
        List<Action> retList = new ArrayList<Action>();
        List<ActionDefine> defineList = ActionParser.parseXml(xmlStr);
        for (ActionDefine define : defineList) {
            retList.add(ActionBuilder.buildAction(define));
        }
        return retList;
    }

    public static List<Action> parseAssetsFile(String assetsFilePath) {
        List<Action> retList = new ArrayList<Action>();
        List<ActionDefine> defineList = ActionParser.parseAssetsFile(assetsFilePath);
        for (ActionDefine define : defineList) {
            retList.add(ActionBuilder.buildAction(define));
        }
        return retList;
    }

    public static Action buildAction(ActionDefine actionDefine) {
        Action action = null;
        // Props hold raw attribute strings, and a missing key yields null. Float.parseFloat(null)
        // throws NullPointerException and Integer.parseInt(null) throws NumberFormatException, so
        // every key a type reads must be present.
        Map<String, String> propsMap = actionDefine.getProps();
        List<ActionDefine> actionsList = actionDefine.getChildren();
        // A null type, which the parser gives for an unknown type code, throws
        // NullPointerException here. The default branch, returning null, is reached only by a type
        // this switch does not list.
        switch (actionDefine.getActionType()) {
        case sequence:
            SequenceAction sequenceAction = new SequenceAction();
            action = sequenceAction;
            // Children are added in define order, which is the order the sequence runs them.
            for (int i = 0; i < actionsList.size(); i++) {
                sequenceAction.addAction(ActionBuilder.buildAction(actionsList.get(i)));
            }
            break;
        case parallel:
            ParallelAction parallelAction = new ParallelAction();
            // Parallel children all start together, and the parallel ends when the last one does.
            for (int i = 0; i < actionsList.size(); i++) {
                parallelAction.addAction(ActionBuilder.buildAction(actionsList.get(i)));
            }
            action = parallelAction;
            break;
        case repeat:
            // repeatTimes
            RepeatAction repeatAction = new RepeatAction();
            repeatAction.setCount(Integer.parseInt(propsMap.get("repeatTimes")));
            // Only the first child is used and any further children are ignored; a repeat with no
            // children throws IndexOutOfBoundsException.
            repeatAction.setAction(ActionBuilder.buildAction(actionsList.get(0)));
            action = repeatAction;
            break;
        case scaleBy:
            ScaleByAction scaleByAction = new ScaleByAction();
            scaleByAction.setDuration(Float.parseFloat(propsMap.get("duration")));
            // Amounts are added to the actor's current scale over the duration; e.g. scaleX 0.5 on
            // scale 1 ends at 1.5.
            scaleByAction.setAmount(Float.parseFloat(propsMap.get("scaleX")),
                    Float.parseFloat(propsMap.get("scaleY")));
            action = scaleByAction;
            break;
        case scaleTo:
            ScaleToAction scaleToAction = new ScaleToAction();
            scaleToAction.setDuration(Float.parseFloat(propsMap.get("duration")));
            scaleToAction.setScale(Float.parseFloat(propsMap.get("scaleX")),
                    Float.parseFloat(propsMap.get("scaleY")));
            action = scaleToAction;
            break;
        case moveTo:
            MoveToAction moveToAction = new MoveToAction();
            moveToAction.setDuration(Float.parseFloat(propsMap.get("duration")));
            // This is an absolute target position, unlike moveBy below, which shifts by x and y
            // from wherever the actor is.
            moveToAction.setPosition(Float.parseFloat(propsMap.get("x")),
                    Float.parseFloat(propsMap.get("y")));
            action = moveToAction;
            break;
        case moveBy:
            MoveByAction moveByAction = new MoveByAction();
            moveByAction.setDuration(Float.parseFloat(propsMap.get("duration")));
            moveByAction.setAmount(Float.parseFloat(propsMap.get("x")),
                    Float.parseFloat(propsMap.get("y")));
            action = moveByAction;
            break;
        case rotateTo:
            RotateToAction rotateToAction = new RotateToAction();
            rotateToAction.setDuration(Float.parseFloat(propsMap.get("duration")));
            rotateToAction.setRotation(Float.parseFloat(propsMap.get("rotation")));
            action = rotateToAction;
            break;
        case rotateBy:
            RotateByAction rotateByAction = new RotateByAction();
            rotateByAction.setDuration(Float.parseFloat(propsMap.get("duration")));
            // Rotation degrees are added to the current rotation.
            rotateByAction.setAmount(Float.parseFloat(propsMap.get("rotation")));
            action = rotateByAction;
            break;
        case alpha:
            AlphaAction alphaAction = new AlphaAction();
            alphaAction.setDuration(Float.parseFloat(propsMap.get("duration")));
            // Target alpha, from 0 transparent to 1 opaque, reached over the duration.
            alphaAction.setAlpha(Float.parseFloat(propsMap.get("alpha")));
            action = alphaAction;
            break;
        case delay:
            DelayAction delayAction = new DelayAction();
            delayAction.setDuration(Float.parseFloat(propsMap.get("duration")));
            action = delayAction;
            break;
        default:
            break;
        }
        return action;
    }
}
