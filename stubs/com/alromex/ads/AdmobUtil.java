// Stand-in for the AdMob ad service (not served here): it takes the same calls, logs each one
// and shows no ad.
package com.alromex.ads;

import android.util.Log;

import com.fenravo.game.common.ads.IAds;

/**
 * Serves one lazily created instance from a synchronized getter; init logs its other arguments but
 * not appId.
 */
public class AdmobUtil implements IAds {
	private static final String TAG = "AdmobUtil";
	private static AdmobUtil instance;

	public static synchronized AdmobUtil getInstance() {
		if (instance == null) {
			instance = new AdmobUtil();
		}
		return instance;
	}

	public void init(String appId, String fullScreenId, boolean isTest) {
		Log.i(TAG, "init " + fullScreenId + " test=" + isTest);
	}

	public void addBannerAds(String bannerId, int gravity) {
		Log.i(TAG, "addBannerAds " + bannerId + " gravity=" + gravity);
	}

	@Override
	public void showAppWall() {
		Log.i(TAG, "showAppWall");
	}

	@Override
	public void showFullScreen() {
		Log.i(TAG, "showFullScreen");
	}

	@Override
	public void setBannerVisible(boolean visible) {
		Log.i(TAG, "setBannerVisible " + visible);
	}

	@Override
	public void showOtherAds() {
		Log.i(TAG, "showOtherAds");
	}

	@Override
	public void showOtherAds(IAdsCallback iadsCallback, String... args) {
		Log.i(TAG, "showOtherAds");
	}
}
