package com.applovin.mediation.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

/**
 * Stand-in for AppLovin MAX's interstitial, with no ad content. A load asks the network, which
 * answers on the main looper: it fills unless noFill says it has none. Showing a ready ad fires
 * the display and the close, and uses the ad up.
 */
public class MaxInterstitialAd {
    /** Set only by the example or a test: the network has no fill. */
    public static boolean noFill;
    private final String adUnitId;
    private MaxAdListener listener;
    private boolean ready;

    public MaxInterstitialAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    public boolean isReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onAdLoadFailed(adUnitId, new MaxError("no fill for " + adUnitId));
                return;
            }
            ready = true;
            listener.onAdLoaded(new MaxAd());
        });
    }

    public void showAd() {
        if (!ready) {
            return;
        }
        ready = false;
        MaxAd ad = new MaxAd();
        listener.onAdDisplayed(ad);
        listener.onAdHidden(ad);
    }
}
