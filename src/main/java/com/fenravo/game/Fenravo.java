/*
 * Static slots for the platform's ad providers: one full-screen and one banner service, plus a
 * list of full-screen providers that starts empty.
 */
package com.fenravo.game;

import java.util.ArrayList;
import java.util.List;

import com.fenravo.game.common.ads.IAds;

/**
 * The ad services the platform side hands to the game.
 */
public class Fenravo {
	public static IAds fullAds;
	public static List<IAds> fullAdsList = new ArrayList<IAds>();
	public static IAds bannerAds;
}
