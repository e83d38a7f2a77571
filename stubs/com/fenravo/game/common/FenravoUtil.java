// Stand-in for the publisher's Android SDK helper (not to be had here). The language comes from
// the device locale; the promotion server can't be reached, so no promotions are served.
package com.fenravo.game.common;

import java.util.Locale;

import android.util.Log;

import com.fenravo.game.Global;
import com.fenravo.game.common.entity.enums.LocalLanguage;

public class FenravoUtil {
	private static final String TAG = "FenravoUtil";
	private static FenravoUtil instance;

	public static synchronized FenravoUtil getInstace() {
		if (instance == null) {
			instance = new FenravoUtil();
		}
		return instance;
	}

	public void loadLanguage() {
		Locale locale = Locale.getDefault();
		if (!LocalLanguage.Chinese_Simplified.getLanguage().equalsIgnoreCase(locale.getLanguage())) {
			Global.LANGUAGE = LocalLanguage.English;
		} else if ("tw".equalsIgnoreCase(locale.getCountry()) || "hk".equalsIgnoreCase(locale.getCountry())) {
			Global.LANGUAGE = LocalLanguage.Chinese_Traditional;
		} else {
			Global.LANGUAGE = LocalLanguage.Chinese_Simplified;
		}
	}

	public void loadExitRecommend() {
		Log.i(TAG, "loadExitRecommend: no promotion server, no exit promotions");
	}

	public void loadIconRecommend() {
		Log.i(TAG, "loadIconRecommend: no promotion server, no icon promotions");
	}
}
