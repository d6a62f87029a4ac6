/*
 * Stand-in for GDT's interstitial listener base: the callbacks the app uses, each doing nothing
 * unless overridden.
 */
package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

public abstract class AbstractInterstitialADListener {

    public void onADReceive() {
    }

    public void onNoAD(AdError error) {
    }

    public void onADClosed() {
    }
}
