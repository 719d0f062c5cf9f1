// Stand-in for the ad service's interstitial (the service is not rebuilt): no network, nothing drawn.
// loadAd answers later on the main looper (the app sets its listener after loadAd): a failure when
// no ad unit id is set, else loaded. show() opens the ad and closes it at once; it is then no longer loaded.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    String adUnitId;
    AdListener listener = new AdListener() {
    };
    boolean loaded;
    static final int ERROR_CODE_NO_FILL = 3;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (adUnitId == null) {
                    listener.onAdFailedToLoad(ERROR_CODE_NO_FILL);
                } else {
                    loaded = true;
                    listener.onAdLoaded();
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        loaded = false;
        listener.onAdOpened();
        listener.onAdClosed();
    }
}
