package com.fenravo.more.interfaces;

/**
 * The platform side implements this and assigns it to Fenravo.iAdsCommon.
 */
public interface IAdsCommon {
    /**显示广告*/
    void showBannerAd(boolean visible);

    /**显示全屏广告*/
    void showFullScreenAd();

    /**显示互推界面*/
    void showMore();

    /**显示第三方*/
    void showOtherAd(String...showType);
}
