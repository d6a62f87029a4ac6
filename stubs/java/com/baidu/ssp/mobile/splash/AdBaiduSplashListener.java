/*
 * Stand-in for Baidu SSP's splash callback. The stand-in splash only ever calls onAdFailed().
 */
package com.baidu.ssp.mobile.splash;

public interface AdBaiduSplashListener {

    void onAdClick();

    void onAdClose();

    void onAdFailed();

    void onAdLoaded();
}
