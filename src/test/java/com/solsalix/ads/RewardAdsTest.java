/*
 * Tests RewardAds against the MAX and AnyThink rewarded stubs, the same way as the interstitial
 * tests, using maxRvTimes and a threshold of 2. It also checks that every full showing closes as
 * rewarded and leaves IsReward false. The retry test differs: it runs the pending mLoad task on
 * its own thread, as a Timer would.
 */
package com.solsalix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.applovin.mediation.ads.MaxRewardedAd;

import org.junit.Test;

import java.util.List;
import java.util.TimerTask;

public class RewardAdsTest extends GameHost {
    private static final String MAX = "YOUR_MAX_REWARDED_AD_UNIT_ID";
    private static final String AT = "YOUR_ANYTHINK_REWARDED_PLACEMENT_ID";

    private void initAndLoad() {
        RewardAds.InitReward(activity);
        RewardAds.LoadAdsReward("reward");
        idle();
    }

    private void show() {
        RewardAds.ShowAdsReward("reward");
        idle();
    }

    @Test
    public void rewardsAFullShowingFromEitherNetworkAndClearsTheFlag() {
        // Counter 0 shows MAX first. Setting the counter to 2 then reaches the threshold, so the
        // second show goes to AnyThink, whose ad initAndLoad also loaded. Both closes report
        // rewarded true.
        RewardAds.maxRvTimes = 0;
        initAndLoad();
        assertTrue(RewardAds.IsLoaded());
        show();
        assertEquals(List.of("load 3 " + MAX, "display 3", "close 3 " + MAX + " true"), events);
        assertFalse(RewardAds.IsReward);

        RewardAds.maxRvTimes = 2;
        show();
        // Index 3 follows MAX's load, display and close, so it is the AnyThink show's first
        // recorded event.
        assertEquals("close 3 " + AT + " true", events.get(3));
        assertFalse(RewardAds.IsReward);
    }

    @Test
    public void atTheThresholdAnyThinkShowsFirstAndTheCountResetsEvenWhenItIsNotReady() {
        initAndLoad();
        RewardAds.maxRvTimes = 2;
        show();
        assertEquals("close 3 " + AT + " true", events.get(events.size() - 1));
        assertEquals(0, RewardAds.maxRvTimes);

        // 5 is past the threshold, but AnyThink's ad is already used. The count resets to 0 and
        // MAX shows and counts the display, which gives 1.
        RewardAds.maxRvTimes = 5;
        assertTrue(RewardAds.IsLoaded());
        show();
        assertEquals("close 3 " + MAX + " true", events.get(events.size() - 1));
        assertEquals(1, RewardAds.maxRvTimes);
    }

    @Test
    public void anyThinkIsTheLastFallbackWhenMaxFailsToLoad() {
        MaxRewardedAd.noFill = true;
        RewardAds.maxRvTimes = 0;
        initAndLoad();
        // Only MAX's failure is recorded; AnyThink's successful load adds no event, yet its ad is
        // ready.
        assertEquals(List.of("exception 3 errorCode:no fill for " + MAX), events);
        assertTrue(RewardAds.IsLoaded());
        show();
        assertEquals("close 3 " + AT + " true", events.get(1));
        assertFalse(RewardAds.IsLoaded());
    }

    @Test
    public void anyThinkFailureSchedulesOneRetryThatRunsFromTheTimerThread() throws Exception {
        MaxRewardedAd.noFill = true;
        ATRewardVideoAd.noFill = true;
        initAndLoad();
        TimerTask retry = (TimerTask) privateStatic(RewardAds.class, "mLoad");
        assertNotNull(retry);
        RewardAds.LoadAdsReward("reward");
        idle();
        // A second load while the retry is pending must not replace the task.
        assertSame(retry, privateStatic(RewardAds.class, "mLoad"));

        ATRewardVideoAd.noFill = false;
        retry.cancel();
        // Runs the retry on another thread, as a Timer would. join waits for it to finish, and
        // idle then delivers the AnyThink answer that the retried load posted to the main looper.
        Thread timer = new Thread(retry);
        timer.start();
        timer.join();
        idle();
        assertNull(privateStatic(RewardAds.class, "mLoad"));
        assertTrue(RewardAds.IsLoaded());
    }
}
