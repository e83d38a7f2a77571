/*
 * Holds the menu and game music and the event sounds as plain getter and setter pairs. Every field
 * is null until LoadResource sets it, so callers check for null before playing, as
 * CustomspassScreen and GameGroup.play do.
 */
package com.alromex.jewelblast;

import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;

/**
 * The game's music and sounds, filled by LoadResource once the AssetManager has them; a field
 * stays null until then.
 */
public class MusicControl {
	/**
	 * Looped by the level select screen while the isMusicPlay preference is on, and paused and
	 * resumed with the app.
	 */
	private Music menuBg;
	private Music gameBg;
	private Sound cross;
	private Sound fall;
	private Sound good;
	private Sound icebreak;
	private Sound over;
	/**
	 * GameGroup plays remove for lines made by a swap, good for lines made by falling gems, fall
	 * after every removal, and selected when a gem is picked.
	 */
	private Sound remove;
	private Sound same;
	private Sound selected;
	private Sound square;
	private Sound success;
	private Sound time;

	public Music getMenuBg() {
		return menuBg;
	}

	public void setMenuBg(Music menuBg) {
		this.menuBg = menuBg;
	}

	public Music getGameBg() {
		return gameBg;
	}

	public void setGameBg(Music gameBg) {
		this.gameBg = gameBg;
	}

	public Sound getCross() {
		return cross;
	}

	public void setCross(Sound cross) {
		this.cross = cross;
	}

	public Sound getFall() {
		return fall;
	}

	public void setFall(Sound fall) {
		this.fall = fall;
	}

	public Sound getGood() {
		return good;
	}

	public void setGood(Sound good) {
		this.good = good;
	}

	public Sound getIcebreak() {
		return icebreak;
	}

	public void setIcebreak(Sound icebreak) {
		this.icebreak = icebreak;
	}

	public Sound getOver() {
		return over;
	}

	public void setOver(Sound over) {
		this.over = over;
	}

	public Sound getRemove() {
		return remove;
	}

	public void setRemove(Sound remove) {
		this.remove = remove;
	}

	public Sound getSame() {
		return same;
	}

	public void setSame(Sound same) {
		this.same = same;
	}

	public Sound getSelected() {
		return selected;
	}

	public void setSelected(Sound selected) {
		this.selected = selected;
	}

	public Sound getSquare() {
		return square;
	}

	public void setSquare(Sound square) {
		this.square = square;
	}

	public Sound getSuccess() {
		return success;
	}

	public void setSuccess(Sound success) {
		this.success = success;
	}

	public Sound getTime() {
		return time;
	}

	public void setTime(Sound time) {
		this.time = time;
	}
}
