/*
 * Base class for the plug-in's tests. Before each test it builds an Activity under Robolectric,
 * hands it to UnityPlayer, turns off the ad stubs' no-fill and timeout switches, sets both MAX
 * thresholds to 2, and installs a callback that appends each event to events as a short string
 * such as "load 2 <unit>". Tests then call the plug-in's static methods, call idle so the stubs'
 * main-looper answers run, and compare events or read private statics through privateStatic.
 */
package com.solsalix.ads;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** Joins the plug-in as the game does: a real Activity for Unity's player and a recording callback. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameHost {
    protected Activity activity;
    protected final List<String> events = new ArrayList<>();

    @Before
    public void joinAsTheGame() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        // These switches are static, so a value set by one test would otherwise carry into the
        // next test run in the same JVM.
        MaxInterstitialAd.noFill = MaxRewardedAd.noFill = false;
        ATInterstitial.noFill = ATRewardVideoAd.noFill = ATSplashAd.noFill = false;
        ATSplashAd.timeout = false;
        // Both thresholds are 2, so a test that sets the plug-in's counter to 2 lands on
        // AnyThink's turn.
        ADController.MaxINTTimesRemoteConfig = 2;
        ADController.MaxRvTimesRemoteConfig = 2;
        ADController.anroidProxyCallback = new AndroidProxyCallback() {
            @Override
            public void OnLoadFinish(String adType, String adUnitId) { events.add("load " + adType + " " + adUnitId); }
            @Override
            public void OnDisplay(String adType) { events.add("display " + adType); }
            @Override
            public void OnVedioClose(String adType, String adUnitId, boolean rewarded) {
                events.add("close " + adType + " " + adUnitId + " " + rewarded);
            }
            @Override
            public void OnVedioClick(String adType) { events.add("click " + adType); }
            @Override
            public void OnException(String adType, String message) { events.add("exception " + adType + " " + message); }
        };
    }

    /** Reads a private static field of the plug-in, such as a pending retry. */
    static Object privateStatic(Class<?> owner, String name) throws ReflectiveOperationException {
        java.lang.reflect.Field field = owner.getDeclaredField(name);
        // setAccessible lets the read get past Java's private access check, and get(null) works
        // because the field is static.
        field.setAccessible(true);
        return field.get(null);
    }

    /** Lets the ad networks' answers, posted to the main looper, arrive. */
    static void idle() {
        // idle runs only the tasks that are already due. Delayed tasks, such as a splash's
        // dismissal, need idleFor.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
