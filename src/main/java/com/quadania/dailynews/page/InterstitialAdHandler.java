/*
 * Requests interstitial ads through two ad SDKs and reports their outcomes to one InterAdListener.
 * When either SDK's load callback fires, the ad is shown at once and onAdReceive follows; load or
 * show failures become onNoAd, and closing the ad becomes onAdClosed. Both SDK objects are built
 * and given their listeners in the constructor, and loadAD then starts a load on the com.qq.e
 * InterstitialAD.
 */
package com.quadania.dailynews.page;

import android.app.Activity;
import android.util.Log;

import com.mintegral.msdk.out.InterstitialListener;
import com.mintegral.msdk.out.MTGInterstitialHandler;
import com.qq.e.ads.interstitial.AbstractInterstitialADListener;
import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class InterstitialAdHandler {

    /**
     * May be null; every callback checks it before forwarding.
     */
    private InterAdListener adListener;
    private InterstitialAD qqIad;
    private MTGInterstitialHandler mtgAd;

    public InterstitialAdHandler(Activity context, InterAdListener listener) {
        adListener = listener;

        //appid id 唯一编号，必填.
        qqIad = new InterstitialAD(context, "YOUR_GDT_APP_ID", "YOUR_GDT_INTERSTITIAL_POS_ID");
        qqIad.setADListener(new QqAdListener());

        HashMap<String, Object> properties = new HashMap<>();
        properties.put("unit_id", "YOUR_MTG_UNIT_ID");
        mtgAd = new MTGInterstitialHandler(context, properties);
        mtgAd.setInterstitialListener(new MtgAdListener());
    }

    /**
     * True for about half of calls, since Math.random() is uniform on [0, 1).
     */
    public static boolean randomBoolean() {
        return Math.random() < 0.5;
    }

    /**
     * Loads only qqIad; MtgAdListener's callbacks follow a load of mtgAd, which this method does
     * not start.
     */
    public void loadAD() {
        qqIad.loadAD();
    }

    private class QqAdListener extends AbstractInterstitialADListener {
        @Override
        public void onADReceive() {
            // show() runs before onAdReceive, so the listener is told after the ad has been asked
            // to display.
            qqIad.show();
            if (adListener != null) adListener.onAdReceive();
        }

        @Override
        public void onNoAD(AdError adError) {
            Log.i(
                    "AD_DEMO",
                    String.format("LoadInterstitialAd Fail, error code: %d, error msg: %s",
                            adError.getErrorCode(), adError.getErrorMsg()));
            if (adListener != null) adListener.onNoAd();
        }

        @Override
        public void onADClosed() {
            if (adListener != null) adListener.onAdClosed();
        }
    }

    private class MtgAdListener implements InterstitialListener {

        @Override
        public void onInterstitialLoadSuccess() {
            mtgAd.show();
            if (adListener != null) adListener.onAdReceive();
        }

        @Override
        public void onInterstitialLoadFail(String errorMsg) {
            Log.i("MTG_AD", "LoadInterstitialAd Fail," + errorMsg);
            if (adListener != null) adListener.onNoAd();
        }

        @Override
        public void onInterstitialShowSuccess() {
        }

        @Override
        public void onInterstitialShowFail(String errorMsg) {
            Log.i("MTG_AD", "ShowInterstitialAd Fail," + errorMsg);
            // A show failure is reported through the same onNoAd as a load failure, so the
            // listener cannot tell them apart.
            if (adListener != null) adListener.onNoAd();
        }

        @Override
        public void onInterstitialClosed() {
            if (adListener != null) adListener.onAdClosed();
        }

        @Override
        public void onInterstitialAdClick() {

        }
    }

    /**
     * Package-private, so only classes in this package can implement it.
     */
    interface InterAdListener {
        void onAdReceive();

        void onNoAd();

        void onAdClosed();
    }
}
