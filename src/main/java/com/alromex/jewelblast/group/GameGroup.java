/*
 * Runs the match-three board. Touches and drags pick a gem and swap it with an orthogonal
 * neighbour. fruitActorPerform, polled every frame, waits for the animations to end, then either
 * removes the lines, lets the gems fall and checks again, or swaps back a move that made no line.
 * kinds and gems always change together, so a cell's kind matches its image. step records which
 * check is pending, and isMoving blocks both input and checks while any child still has an action.
 */
package com.alromex.jewelblast.group;

import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.alromex.jewelblast.MusicControl;
import com.alromex.jewelblast.config.Config;

/**
 * The 480x480 board: Config.IMAGEACTOR_LEVEL_NUM columns by Config.IMAGEACTOR_VERTICAL_NUM rows
 * of gems. kinds[column][row] holds each cell's gem kind (region "gem" + kind), row 0 at the
 * bottom; gems[column][row] its image. The player swaps two neighbours; lines of three or more
 * are removed, the gems above fall and new ones drop in from above the board.
 */
public class GameGroup extends Group {
	/**
	 * Static, so it outlives the board: the constructor zeroes it, removeAndFall adds
	 * Config.REMOVE_ACTOR_LEVEL_SCORE per removed cell, and Utils.updateCustomspassInfo reads it.
	 */
	public static int score;
	private static boolean sound = true;

	// 宝石种类数 gem0..gem4
	private static final int KINDS = 5;

	// 等待执行的步骤
	private static final int NONE = 0;
	/**
	 * SWAP: the player's swap is animating and must make a line or be undone. FALL: gems are
	 * falling after a removal, and the board is checked again for chain lines.
	 */
	private static final int SWAP = 1;
	private static final int FALL = 2;

	int[][] kinds;
	Image[][] gems;
	private int step = NONE;

	private TextureAtlas atlas;
	private MusicControl music;
	private Image selectImage;
	private float cellWidth;
	private float cellHeight;
	/**
	 * -1 means no gem is selected; selectedRow is only read while selectedColumn is 0 or more.
	 */
	private int selectedColumn = -1;
	private int selectedRow;
	// the last swap, undone when it makes no line
	private int fromColumn, fromRow, toColumn, toRow;

	public GameGroup(int level, TextureAtlas atlas, MusicControl music, Stage stage) {
		score = 0;
		this.atlas = atlas;
		this.music = music;
		setSize(480, 480);
		// The board is always 480 square, so, for example, 8 columns give cells 60 wide.
		cellWidth = 480f / Config.IMAGEACTOR_LEVEL_NUM;
		cellHeight = 480f / Config.IMAGEACTOR_VERTICAL_NUM;
		kinds = new int[Config.IMAGEACTOR_LEVEL_NUM][Config.IMAGEACTOR_VERTICAL_NUM];
		gems = new Image[Config.IMAGEACTOR_LEVEL_NUM][Config.IMAGEACTOR_VERTICAL_NUM];
		for (int c = 0; c < Config.IMAGEACTOR_LEVEL_NUM; c++) {
			for (int r = 0; r < Config.IMAGEACTOR_VERTICAL_NUM; r++) {
				// the left and lower cells are already filled: draw again while they would make a line
				int kind;
				do {
					kind = MathUtils.random(KINDS - 1);
				} while (c >= 2 && kinds[c - 1][r] == kind && kinds[c - 2][r] == kind
						|| r >= 2 && kinds[c][r - 1] == kind && kinds[c][r - 2] == kind);
				newGem(c, r, kind, r * cellHeight);
			}
		}
		selectImage = new Image(atlas.findRegion("select"));
		selectImage.setSize(cellWidth, cellHeight);
		selectImage.setVisible(false);
		addActor(selectImage);

		addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
				int c = (int) (x / cellWidth);
				int r = (int) (y / cellHeight);
				// x and y are tested on their own because the int cast truncates toward zero, so x
				// = -10 would give column 0. Returning false drops the touch, so no drag follows
				// it.
				if (step != NONE || isMoving() || x < 0 || y < 0 || !inBoard(c, r))
					return false;
				// A Manhattan distance of 1 means a horizontal or vertical neighbour. Tapping the
				// selected gem again, or any other gem, moves the selection there instead.
				if (selectedColumn >= 0 && Math.abs(c - selectedColumn) + Math.abs(r - selectedRow) == 1) {
					swap(selectedColumn, selectedRow, c, r);
				} else {
					selectedColumn = c;
					selectedRow = r;
					selectImage.setPosition(c * cellWidth, r * cellHeight);
					selectImage.setVisible(true);
					// Gems added later would cover selectImage, so it is brought to the front each
					// time.
					selectImage.toFront();
					play(music.getSelected());
				}
				// Returning true makes scene2d send this pointer's touchDragged to the listener.
				return true;
			}

			@Override
			public void touchDragged(InputEvent event, float x, float y, int pointer) {
				if (selectedColumn < 0 || step != NONE)
					return;
				// dragged more than half a cell away from the selected gem's centre: swap toward it
				float dx = x - (selectedColumn + 0.5f) * cellWidth;
				float dy = y - (selectedRow + 0.5f) * cellHeight;
				int c = selectedColumn;
				int r = selectedRow;
				// Only the axis dragged farther moves, and a tie goes across. For example, with
				// 60-wide cells, dx = 40 and dy = 10 swap to the right, while dx = 20 swaps
				// nothing yet.
				if (Math.abs(dx) >= Math.abs(dy) && Math.abs(dx) > cellWidth / 2) {
					c += dx > 0 ? 1 : -1;
				} else if (Math.abs(dy) > Math.abs(dx) && Math.abs(dy) > cellHeight / 2) {
					r += dy > 0 ? 1 : -1;
				}
				// swap() clears the selection, so the rest of the same drag returns at the check
				// above and cannot swap twice.
				if ((c != selectedColumn || r != selectedRow) && inBoard(c, r))
					swap(selectedColumn, selectedRow, c, r);
			}
		});
	}

	public static boolean isSound() {
		return sound;
	}

	public static void setSound(boolean sound) {
		GameGroup.sound = sound;
	}

	/**
	 * Called once a frame: when no gem moves, checks the last swap or fall for lines.
	 */
	public void fruitActorPerform(TextureAtlas atlas) {
		// A pending step waits until every child's actions have finished, so lines are found on
		// the board the player sees.
		if (step == NONE || isMoving())
			return;
		boolean[][] lines = findLines();
		if (lines != null) {
			// 第一次消除 remove，连消 good
			play(step == SWAP ? music.getRemove() : music.getGood());
			removeAndFall(lines);
			// FALL makes the next idle frame look for chains; the loop ends when a fall makes no
			// line.
			step = FALL;
		} else if (step == SWAP) {
			// step is cleared before the swap back, so the undo is not itself checked for lines;
			// its animation still blocks touches through isMoving.
			step = NONE;
			swapCells(fromColumn, fromRow, toColumn, toRow);
		} else {
			step = NONE;
		}
	}

	public void clearListener() {
		clearListeners();
	}

	private void swap(int c1, int r1, int c2, int r2) {
		selectedColumn = -1;
		selectImage.setVisible(false);
		// The ends are kept so fruitActorPerform can undo the swap if it makes no line.
		fromColumn = c1;
		fromRow = r1;
		toColumn = c2;
		toRow = r2;
		swapCells(c1, r1, c2, r2);
		step = SWAP;
	}

	private void swapCells(int c1, int r1, int c2, int r2) {
		int kind = kinds[c1][r1];
		kinds[c1][r1] = kinds[c2][r2];
		kinds[c2][r2] = kind;
		Image gem = gems[c1][r1];
		gems[c1][r1] = gems[c2][r2];
		gems[c2][r2] = gem;
		// Both arrays are swapped first, so each moveGem sends the image now at a cell to that
		// cell's place.
		moveGem(c1, r1);
		moveGem(c2, r2);
	}

	/**
	 * Marks every cell in a line of three or more of one kind; null when there is none.
	 */
	private boolean[][] findLines() {
		// Each cell starts at most one run of three across and one upward. A run of four or five
		// is marked by overlapping triples. A cell in both a row line and a column line is marked
		// once, so it scores once.
		boolean[][] lines = new boolean[kinds.length][kinds[0].length];
		boolean found = false;
		for (int c = 0; c < kinds.length; c++) {
			for (int r = 0; r < kinds[0].length; r++) {
				int kind = kinds[c][r];
				if (c + 2 < kinds.length && kinds[c + 1][r] == kind && kinds[c + 2][r] == kind) {
					lines[c][r] = lines[c + 1][r] = lines[c + 2][r] = found = true;
				}
				if (r + 2 < kinds[0].length && kinds[c][r + 1] == kind && kinds[c][r + 2] == kind) {
					lines[c][r] = lines[c][r + 1] = lines[c][r + 2] = found = true;
				}
			}
		}
		return found ? lines : null;
	}

	/**
	 * Each column is walked bottom to top, with empty counting the removed cells below, and each
	 * kept gem drops by that many rows. For example, with rows 1 and 2 removed, row 0 stays, row 3
	 * moves to row 1, row 4 to row 2, and the top two rows get new gems.
	 */
	private void removeAndFall(boolean[][] lines) {
		for (int c = 0; c < kinds.length; c++) {
			// 下落：每个宝石下移它下面的空格数，新宝石从棋盘上方落入
			int empty = 0;
			for (int r = 0; r < kinds[0].length; r++) {
				if (lines[c][r]) {
					gems[c][r].remove();
					score += Config.REMOVE_ACTOR_LEVEL_SCORE;
					empty++;
				} else if (empty > 0) {
					kinds[c][r - empty] = kinds[c][r];
					gems[c][r - empty] = gems[c][r];
					moveGem(c, r - empty);
				}
			}
			for (int i = 0; i < empty; i++) {
				// New gems fill the top empty rows and start stacked above the board at row
				// heights kinds[0].length + i, so they fall in together.
				int r = kinds[0].length - empty + i;
				newGem(c, r, MathUtils.random(KINDS - 1), (kinds[0].length + i) * cellHeight);
				moveGem(c, r);
			}
		}
		play(music.getFall());
	}

	private void newGem(int c, int r, int kind, float y) {
		Image gem = new Image(atlas.findRegion("gem" + kind));
		gem.setSize(cellWidth, cellHeight);
		gem.setPosition(c * cellWidth, y);
		kinds[c][r] = kind;
		gems[c][r] = gem;
		addActor(gem);
	}

	private void moveGem(int c, int r) {
		// The third argument is the action's duration, so every move takes
		// Config.IMAGEACTOR_VELOCITY seconds however far it goes.
		gems[c][r].addAction(Actions.moveTo(c * cellWidth, r * cellHeight, Config.IMAGEACTOR_VELOCITY));
	}

	private boolean isMoving() {
		// Checks every child, selectImage included, so any running action blocks touches and line
		// checks.
		for (Actor actor : getChildren()) {
			if (actor.getActions().size > 0)
				return true;
		}
		return false;
	}

	private boolean inBoard(int c, int r) {
		return c >= 0 && c < kinds.length && r >= 0 && r < kinds[0].length;
	}

	private void play(Sound s) {
		if (isSound() && s != null)
			s.play();
	}
}
