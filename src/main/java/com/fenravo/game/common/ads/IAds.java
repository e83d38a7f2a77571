/*
 * Ad actions a platform implements; the second showOtherAds takes a callback and any number of
 * string arguments.
 */
package com.fenravo.game.common.ads;

public interface IAds {
	void showAppWall();

	void showFullScreen();

	void setBannerVisible(boolean visible);

	void showOtherAds();

	void showOtherAds(IAdsCallback iadsCallback, String... args);

	interface IAdsCallback {
	}
}
