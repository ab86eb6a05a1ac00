/*
 * Tests InterstialAds against the MAX and AnyThink interstitial stubs. They check which network
 * shows at and below the threshold of 2, how maxINTTimes moves, that AnyThink is the fallback when
 * MAX has no fill, and that the private mLoad holds a single retry when both networks fail. Each
 * test initialises and loads once, then calls ShowAdsInter and idle so the stubs' callbacks reach
 * events.
 */
package com.solsalix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.interstitial.api.ATInterstitial;
import com.applovin.mediation.ads.MaxInterstitialAd;

import org.junit.Test;

import java.util.List;
import java.util.TimerTask;

public class InterstialAdsTest extends GameHost {
    /**
     * The unit id that events about a MAX ad carry; AT is the id carried by events about an
     * AnyThink ad.
     */
    private static final String MAX = "YOUR_MAX_INTERSTITIAL_AD_UNIT_ID";
    private static final String AT = "YOUR_ANYTHINK_INTERSTITIAL_PLACEMENT_ID";

    /**
     * idle is needed because both stubs answer a load only on the main looper, and until then
     * neither reports a ready ad.
     */
    private void initAndLoad() {
        InterstialAds.InitInter(activity);
        InterstialAds.LoadAdsInter("inter");
        idle();
    }

    @Test
    public void showsAnInterstitialAndReportsItsEvents() {
        // With the counter at 0, below the threshold of 2, MAX shows, so the expected events are
        // its load, its display and an unrewarded close.
        InterstialAds.maxINTTimes = 0;
        initAndLoad();
        assertTrue(InterstialAds.IsLoaded());
        InterstialAds.ShowAdsInter("inter");
        idle();
        assertEquals(List.of("load 2 " + MAX, "display 2", "close 2 " + MAX + " false"), events);
    }

    @Test
    public void atTheThresholdAnyThinkShowsFirstAndTheCountResetsEvenWhenItIsNotReady() {
        initAndLoad();
        // 2 equals MaxINTTimesRemoteConfig, so this show goes to AnyThink.
        InterstialAds.maxINTTimes = 2;
        InterstialAds.ShowAdsInter("inter");
        idle();
        assertEquals("close 2 " + AT + " false", events.get(events.size() - 1));
        assertEquals(0, InterstialAds.maxINTTimes, 0);

        // AnyThink is used up: MAX shows, counted from the reset.
        InterstialAds.maxINTTimes = 5;
        // The MAX ad loaded by initAndLoad was not used by the AnyThink show, so an ad is still
        // ready.
        assertTrue(InterstialAds.IsLoaded());
        // 5 is past the threshold, so AnyThink gets the turn again, but its only ad was used by
        // the first show. The count still resets to 0, MAX shows instead and counts the display,
        // which gives 1.
        InterstialAds.ShowAdsInter("inter");
        idle();
        assertEquals("close 2 " + MAX + " false", events.get(events.size() - 1));
        assertEquals(1, InterstialAds.maxINTTimes, 0);
    }

    @Test
    public void anyThinkIsTheLastFallbackWhenMaxFailsToLoad() {
        MaxInterstitialAd.noFill = true;
        InterstialAds.maxINTTimes = 0;
        initAndLoad();
        // The MAX failure reaches the game as an exception event that carries the stub's message,
        // and only AnyThink's ad is loaded.
        assertEquals(List.of("exception 2 errorCode:no fill for " + MAX), events);
        assertTrue(InterstialAds.IsLoaded());
        InterstialAds.ShowAdsInter("inter");
        idle();
        assertEquals("close 2 " + AT + " false", events.get(1));
        // The show used the one AnyThink ad and no other ad is ready, so IsLoaded is false.
        assertFalse(InterstialAds.IsLoaded());
    }

    @Test
    public void anyThinkFailureSchedulesOneRetryThatLoadsTheAd() throws ReflectiveOperationException {
        MaxInterstitialAd.noFill = true;
        ATInterstitial.noFill = true;
        initAndLoad();
        // With both networks failing, a TimerTask waits in mLoad. A second LoadAdsInter must keep
        // that same task rather than schedule another.
        TimerTask retry = (TimerTask) privateStatic(InterstialAds.class, "mLoad");
        assertNotNull(retry);
        InterstialAds.LoadAdsInter("inter");
        idle();
        assertSame(retry, privateStatic(InterstialAds.class, "mLoad"));

        ATInterstitial.noFill = false;
        // cancel stops any scheduled run from firing on its own, and run does the retry's work
        // here on the test thread. mLoad is expected to be cleared once the retried load succeeds.
        retry.cancel();
        retry.run();
        idle();
        assertNull(privateStatic(InterstialAds.class, "mLoad"));
        assertTrue(InterstialAds.IsLoaded());
    }
}
