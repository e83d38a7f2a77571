/*
 * Shared tuning values and two preference stores, all held in static fields. Every field except
 * TIME can be reassigned at runtime.
 */
package com.alromex.jewelblast.config;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

public class Config {
	
	//自选角度游戏花费时间
	public static final float TIME = 120000;
	
	//欢迎界面出现时间
	public static long WELCOMESTAGE_TIME=3000l;
	//自定义关卡界面布局
	public static int VERTICAL_CUSTOMSPASS_NUM=3;
	public static int LEVEL_CUSTOMSPASS_NUM=6;
	public static int CUSTOMSPASSINFO_WIDTH=100;
	public static int CUSTOMSPASSINFO_DISTANCE_L=60;
	public static int CUSTOMSPASSINFO_DISTANCE_V=50;
	//广告宽度
	public static int ADVERT_WIDTH=120;
	
	//游戏关卡图片参数
	public static int IMAGEACTOR_LEVEL_NUM=7;
	public static int IMAGEACTOR_VERTICAL_NUM=7;
	public static float IMAGEACTOR_VELOCITY=0.2f;
	public static int MINUS_SCORE=5;
	public static int REMOVE_ACTOR_LEVEL=5;
	public static int REMOVE_ACTOR_LEVEL_SCORE=10;
		
	//关卡图片
	public static int CUSTOMSPASS_NUMS=108;
	public static int CUSTOMSPASS_NUM=18;
	
	public static float LINE_WIDTH=12f;
	
	//自选关卡存储信息
	public static Preferences CUSTOMSPASS_PREFERENCES=Gdx.app.getPreferences("customspassPreferences");

	//音乐偏好设置
	public static Preferences musicPreferences= Gdx.app.getPreferences("setting");
}
