package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.Map;

/**
 * Stand-in for AnyThink's splash ad, with no ad content. A load asks the network, which answers
 * on the main looper: it fills unless noFill says it has none. Shown into a container, the ad puts
 * one plain view in it and dismisses itself a few seconds later; onDestory releases it.
 */
public class ATSplashAd {
    /** Set only by the example or a test: the network has no fill. */
    public static boolean noFill;
    /** How long a shown splash stays before it dismisses itself. */
    private static final long SHOW_MILLIS = 3000;
    private ATSplashAdListener listener;
    private boolean ready;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onNoAdError(new AdError());
                return;
            }
            ready = true;
            listener.onAdLoaded(false);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) {
            return;
        }
        ready = false;
        container.addView(new View(activity));
        ATAdInfo info = new ATAdInfo();
        listener.onAdShow(info);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (listener != null) {
                listener.onAdDismiss(info, new ATSplashAdExtraInfo());
            }
        }, SHOW_MILLIS);
    }

    public void onDestory() {
        listener = null;
        ready = false;
    }
}
