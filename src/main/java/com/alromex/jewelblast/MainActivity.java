/*
 * Android entry activity that registers itself as the global activity and ad handler and loads
 * shared language and recommendation data. It then sets up the interstitial provider, starts the
 * libGDX game and adds a bottom-centred banner. When destroyed it releases the shared LoadResource
 * assets. Calls made through the common ad interface are forwarded to the IAds methods here, and
 * among those only showFullScreen has a body.
 */
package com.alromex.jewelblast;

import android.os.Bundle;
import android.view.Gravity;

import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.alromex.ads.AdmobUtil;
import com.fenravo.game.Global;
import com.fenravo.game.Fenravo;
import com.fenravo.game.common.FenravoUtil;
import com.fenravo.game.common.ads.IAds;
import com.fenravo.game.common.entity.enums.RunPlatform;
import com.fenravo.more.interfaces.IAdsCommon;
import com.umeng.analytics.MobclickAgent;

public class MainActivity extends AndroidApplication implements IAds, IAdsCommon{
    /**
     * Index of the next provider to use, wrapping back to 0 after the last entry.
     */
    private int fullAdsIndex = 0; //用于展示多个全屏广告
    /**
     * Counts every showFullScreen request, skipped ones included.
     */
    private int total=0;
	@Override
	public void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Global.GAME_ACTIVITY=this;
        Global.runPlatform= RunPlatform.Android;
        FenravoUtil.getInstace().loadLanguage();
        FenravoUtil.getInstace().loadExitRecommend();
        FenravoUtil.getInstace().loadIconRecommend();
        
		AdmobUtil.getInstance().init("", "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX", true);
        
        Fenravo.fullAds = this;
        com.fenravo.more.Fenravo.iAdsCommon = this;
        // Providers are tried in list order by showFullScreen.
        Fenravo.fullAdsList.add(AdmobUtil.getInstance());

        AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
        // Requests the OpenGL ES 2.0 backend.
        cfg.useGL20 = true;
        initialize(new FruitLegengGame(),cfg);
        
        AdmobUtil.getInstance().addBannerAds("ca-app-pub-XXXXXXXXXXXXXXXX/YYYYYYYYYY", Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
	}
	
	/**
	 * Shared assets are unloaded before the superclass teardown. If no instance exists,
	 * getInstance creates an empty one here, and unload disposes it at once.
	 */
	@Override
	protected void onDestroy() {
		//销毁所有资源
		LoadResource.getInstance().unload();
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the call in onPause so the analytics agent can mark session start and end.
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	public void showAppWall() {
	}

	@Override
	public void showFullScreen() {
		total++;
		// Only every second request shows an ad: requests 1 and 3 return here, while requests 2
		// and 4 go on.
		if(total%2!=0){
			return;
		}
		// Works as a round robin. With two providers, the shown requests 2, 4 and 6 use index 0, 1
		// and 0.
		if(Fenravo.fullAdsList != null && Fenravo.fullAdsList.size() > 0) {
	        IAds iAds = Fenravo.fullAdsList.get(fullAdsIndex);
	        iAds.showFullScreen();
	        
	        //循环展示
	        fullAdsIndex++;
	        if(fullAdsIndex >= Fenravo.fullAdsList.size()) {
	            fullAdsIndex = 0;
	        }
	    }
	}

	@Override
	public void setBannerVisible(boolean visible) {
		
	}

	@Override
	public void showOtherAds() {
		
	}

	@Override
	public void showOtherAds(IAdsCallback iadsCallback, String... args) {
		
	}

	/**
	 * These common-interface methods forward to the IAds ones. setBannerVisible and showAppWall
	 * are empty, so showBannerAd and showMore have no effect.
	 */
	@Override
	public void showBannerAd(boolean visible) {
		setBannerVisible(visible);
	}

	@Override
	public void showFullScreenAd() {
		showFullScreen();
	}

	@Override
	public void showMore() {
		showAppWall();
	}

	@Override
	public void showOtherAd(String... showType) {
		showOtherAds(null, showType);
	}
}
