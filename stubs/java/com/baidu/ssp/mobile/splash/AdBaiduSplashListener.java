package com.baidu.ssp.mobile.splash;

/**
 * Stand-in for Baidu SSP's splash callback. The stand-in splash only ever calls onAdFailed().
 */
public interface AdBaiduSplashListener {

    void onAdClick();

    void onAdClose();

    void onAdFailed();

    void onAdLoaded();
}
