/*
 * Pages a row of groups, laid one width apart inside one container on the stage, by horizontal
 * touch drags. stage must be set and createGroup called before any touch arrives. While a finger
 * is down the container follows it in stage coordinates. On release touchUp picks the next, same
 * or previous page by swipe speed or distance and moves the container to x = -page * width over
 * 0.2 s. isAction blocks input until that move ends and afterPaging runs.
 */
package com.fenravo.game.libgdx.common.ui.listen;

import com.badlogic.gdx.InputAdapter;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.math.Vector3;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

import java.util.ArrayList;
import java.util.List;

/**
 * 拖动事件适配
 * 
 * @ClassName SlideInputAdapter
 */
public class SlideInputAdapter extends InputAdapter {
	/** 拖动起始坐标 */
	private Vector3 begin;

	private float drag_x;
	/**
	 * True when the last release landed more than 10 screen pixels from its press; cleared on each
	 * press and by createGroup.
	 */
	public boolean isdrag;

	/** 前一个坐标记录 */
	private Vector3 prePoint;

	/** Gourp 当前页码 */
	private int currGrade;

	/** 触屏时间 */
	private long beginTime;

	/** 按下时容器位置 */
	private Vector2 pos_grade;
	/** 触屏禁用 */
	private boolean isAction;
	/** 舞台 */
	public Stage stage;

	private List<Group> groupList = new ArrayList<Group>();

	private float width;

	private Group grade;

	public boolean touchDragged(int x, int y, int pointer) {
		if (isAction) {
			// 判断是否处于操作状态中
			return super.touchDragged(x, y, pointer);
		} else {
			// Y轴不操作
			Vector3 end = new Vector3(x, y, 0);
			stage.getCamera().unproject(end);
			// prePoint is in stage coordinates, so dx is the finger's stage-space movement since
			// the last event, and the container shifts by that much.
			float dx = end.x - prePoint.x;
			grade.setX(grade.getX() + dx);

			prePoint = end;
			return super.touchDragged(x, y, pointer);
		}
	}

	/**
	 * 触屏滑动开始
	 * 
	 * @Title: touchDown
	 */
	public boolean touchDown(int x, int y, int pointer, int button) {
		isdrag = false;
		drag_x = x;
		// A press during a snap is recorded too, so a drag that goes on after the snap starts from
		// this press; the container position is taken again when the snap ends.
		pos_grade = new Vector2(grade.getX(), grade.getY());
		beginTime = System.currentTimeMillis();
		begin = new Vector3(x, y, 0);
		// prePoint shares the begin vector, so the in-place unproject below also turns prePoint
		// into stage coordinates.
		prePoint = begin;
		stage.getCamera().unproject(begin);

		return super.touchDown(x, y, pointer, button);
	}

	/**
	 * 触屏滑动结束
	 * 
	 * @Title: touchUp
	 */
	public boolean touchUp(int x, int y, int pointer, int button) {
		if (Math.abs(drag_x - x) > 10) {
			isdrag = true;
		}
		// 如果处于滑动状态
		if (isAction) {
			return super.touchUp(x, y, pointer, button);
		}
		isAction = true;
		/* 处理触屏执行时的移动 */
		// 记录结束位置时间
		long endTime = System.currentTimeMillis();
		// 记录结束坐标
		Vector3 end = new Vector3(x, y, 0);
		stage.getCamera().unproject(end);
		// Speed in stage units per millisecond, positive when the finger moved left; e.g. 300
		// units in 150 ms gives 2.
		float v_x = (begin.x - end.x) / (endTime - beginTime);
		// Goes to the next page on a fast left swipe, or when the container sits more than half a
		// page left of its press position; e.g. with width 480, a slow 300 unit drag also pages.
		// currGrade stops at the last group.
		if (v_x > 1 || (pos_grade.x - grade.getX()) > (width / 2)) {
			if (currGrade + 1 < groupList.size()) {
				currGrade++;
			}
			grade.addAction(Actions.moveTo(0 - currGrade * width, grade.getY(), 0.2f));
		} else if ((v_x > 0 && (v_x < 1 || (pos_grade.x
				- grade.getX()) < (width / 2)))) {
			grade.addAction(Actions.moveTo(0 - currGrade * width, grade.getY(), 0.2f));
		} else if (v_x < -1 || (pos_grade.x
				- grade.getX()) < (-1 * (width / 2))) {
			if (currGrade > 0) {
				currGrade--;
			}
			grade.addAction(Actions.moveTo(0 - currGrade * width, grade.getY(), 0.2f));
		} else if (v_x < 0 && (v_x > -1 || (pos_grade.x
				- grade.getX()) > (-360))) {
			grade.addAction(Actions.moveTo(0 - currGrade * width, grade.getY(), 0.2f));
		}
		// Queued after whichever branch ran, this unblocks input, records the settled position and
		// calls afterPaging once the 0.2 s move has ended.
		grade.addAction(Actions.delay(0.2f, Actions.run(new Runnable() {

			@Override
			public void run() {
				isAction = false;
				pos_grade = new Vector2(grade.getX(), grade.getY());
				afterPaging();
			}
		})));
		return super.touchUp(x, y, pointer, button);
	}

	protected void afterPaging() {

	}

	/**
	 * 创建Page容器
	 * 
	 * @Title: createGroup
	 */
	public void createGroup(List<Group> list, final float width, float last_x,
			float last_y) {
		isdrag = false;
		isAction = false;
		groupList = list;
		// Recovers the page from the container's x; e.g. last_x -960 and width 480 give page 2.
		currGrade = 0 - (int) (last_x / width);
		this.width = width;
		/* 添加新组件 */
		grade = new Group();
		for (int i = 0; i < list.size(); i++) {
			Group gp = list.get(i);
			gp.setPosition(i * width, 0);
			grade.addActor(gp);
		}
		grade.setPosition(last_x, last_y);
		stage.addActor(grade);
	}

	public int getCurrGrade() {
		return currGrade;
	}

	public void setCurrGrade(int currGrade) {
		this.currGrade = currGrade;
	}

}
