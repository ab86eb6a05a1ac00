/*
 * Runs the plug-in end to end the way the game would and prints each callback. It shows a splash
 * and then waits for its dismissal. It then runs five interstitial rounds with a threshold of 2, a
 * single MAX interstitial load with no fill, and three rewarded rounds with a threshold of 1. Each
 * round loads, waits so the stubs' main-looper answers arrive, prints IsLoaded and shows, so the
 * printed lines reveal which network took each turn.
 */
package com.solsalix.ads.example;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.solsalix.ads.ADController;
import com.solsalix.ads.AndroidProxyCallback;
import com.solsalix.ads.InterstialAds;
import com.solsalix.ads.RewardAds;
import com.solsalix.ads.SplashAds;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * The start, not a test: does Unity's part of the game under Robolectric, the Android host.
 * Unity's player sets UnityPlayer.currentActivity; the game's C# side hands its callback to
 * ADController, sets the thresholds and calls the plug-in's public static methods.
 * Run it with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    private static void say(String line) {
        System.out.println(line);
    }

    /** Lets the ad networks' answers, posted to the main looper, arrive within the given time. */
    private static void wait(int seconds) {
        // idleFor also runs tasks delayed up to the given time. wait(0) delivers only the answers
        // already posted, while wait(5) also lets the splash's delayed dismissal through.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void run() {
        // setup takes the Activity through create, start and resume, so the content view that the
        // splash is laid over exists.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        ADController.anroidProxyCallback = new AndroidProxyCallback() {
            @Override
            public void OnLoadFinish(String adType, String adUnitId) { say("  OnLoadFinish type " + adType + ", unit " + adUnitId); }
            @Override
            public void OnDisplay(String adType) { say("  OnDisplay type " + adType); }
            @Override
            public void OnVedioClose(String adType, String adUnitId, boolean rewarded) {
                say("  OnVedioClose type " + adType + ", unit " + adUnitId + ", rewarded " + rewarded);
            }
            @Override
            public void OnVedioClick(String adType) { say("  OnVedioClick type " + adType); }
            @Override
            public void OnException(String adType, String message) { say("  OnException type " + adType + ": " + message); }
        };
        ADController.MaxINTTimesRemoteConfig = 2;
        // With a threshold of 1, AnyThink's turn for rewarded videos comes after each single MAX
        // display.
        ADController.MaxRvTimesRemoteConfig = 1;

        say("Splash");
        ViewGroup content = activity.findViewById(android.R.id.content);
        SplashAds.InitSplash(activity);
        say("  loading: views over the content " + content.getChildCount());
        // The splash is shown only after the load answer arrives here, so the first count is taken
        // before it and the second after.
        wait(0);
        say("  loaded and shown: views over the content " + content.getChildCount());
        // Five seconds passes the stub splash's 3-second display, so it dismisses.
        wait(5);
        say("  dismissed: views over the content " + content.getChildCount());

        say("Interstitials, AnyThink after every " + ADController.MaxINTTimesRemoteConfig + " MAX displays");
        InterstialAds.InitInter(activity);
        for (int show = 1; show <= 5; show++) {
            // Each round loads again because a shown ad is used up. Which network shows depends on
            // the plug-in's counter against the threshold of 2.
            InterstialAds.LoadAdsInter("interstitial");
            wait(0);
            say(" show " + show + ", IsLoaded " + InterstialAds.IsLoaded());
            InterstialAds.ShowAdsInter("interstitial");
            wait(0);
        }
        say(" MAX has no fill");
        // noFill is set only around this one load and cleared afterwards, so the rewarded rounds
        // below start with MAX filling.
        MaxInterstitialAd.noFill = true;
        InterstialAds.LoadAdsInter("interstitial");
        wait(0);
        // MAX's failure arrives as OnException, and the printed IsLoaded tells whether an AnyThink
        // ad is ready to take its place.
        say(" IsLoaded " + InterstialAds.IsLoaded() + ", AnyThink is the fallback");
        MaxInterstitialAd.noFill = false;

        say("Rewarded videos, AnyThink after every " + ADController.MaxRvTimesRemoteConfig + " MAX display");
        RewardAds.InitReward(activity);
        for (int show = 1; show <= 3; show++) {
            // The same load, wait and show cycle as the interstitials, with the rewarded callbacks
            // also reporting whether the video earned its reward.
            RewardAds.LoadAdsReward("reward");
            wait(0);
            say(" show " + show + ", IsLoaded " + RewardAds.IsLoaded());
            RewardAds.ShowAdsReward("reward");
            wait(0);
        }
    }
}
