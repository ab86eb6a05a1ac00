package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Stand-in for AnyThink's splash ad, with no ad content. A load asks the network, which answers
 * on the main looper: it fills unless noFill says it has none. A filled ad stays cached for its
 * placement until it is shown, so a later ATSplashAd for that placement is ready at once. Shown into
 * a container, the ad puts one plain view in it and dismisses itself a few seconds later;
 * onDestory releases it.
 */
public class ATSplashAd {
    /** Set only by the example or a test: the network has no fill. */
    public static boolean noFill;
    /** How long a shown splash stays before it dismisses itself. */
    private static final long SHOW_MILLIS = 3000;
    /** Set only by the example or a test: the ad arrives after the fetch timeout. */
    public static boolean timeout;
    /** Placements whose loaded ad has not been shown yet. */
    private static final Set<String> cached = new HashSet<>();
    private final String placementId;
    private ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener,
                      int fetchAdTimeout, String defaultAdSourceConfig) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return cached.contains(placementId);
    }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (noFill) {
                listener.onNoAdError(new AdError());
                return;
            }
            cached.add(placementId);
            listener.onAdLoaded(timeout);
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!cached.remove(placementId)) {
            return;
        }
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
    }
}
