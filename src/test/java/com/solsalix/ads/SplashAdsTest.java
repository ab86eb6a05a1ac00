/*
 * Tests SplashAds against the AnyThink splash stub by counting the views laid over the Activity's
 * content. The tests cover a normal load, show and dismissal, an ad that arrives after the timeout
 * and is shown by a later InitSplash, and a no-fill answer that leaves nothing on screen and
 * releases the ad.
 */
package com.solsalix.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.anythink.splashad.api.ATSplashAd;

import org.junit.Test;

import java.time.Duration;

public class SplashAdsTest extends GameHost {
    private ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    @Test
    public void laysTheSplashOverTheContentUntilItDismisses() {
        SplashAds.InitSplash(activity);
        // Nothing is shown yet, because the stub's load answer waits on the main looper.
        assertEquals(0, content().getChildCount());
        idle();
        assertEquals(1, content().getChildCount());
        // The plug-in adds one container over the content, and the stub puts its single view
        // inside it.
        assertEquals(1, ((ViewGroup) content().getChildAt(0)).getChildCount());
        // Five seconds passes the stub's 3-second display, so its dismissal runs and the container
        // is expected to be gone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(0, content().getChildCount());
    }

    @Test
    public void showsAnAdCachedByATimedOutLoadOverTheContent() {
        ATSplashAd.timeout = true;
        SplashAds.InitSplash(activity);
        idle();
        // A late answer shows nothing, but the stub keeps the ad cached for its placement.
        assertEquals(0, content().getChildCount());
        ATSplashAd.timeout = false;
        // This second init finds the cached ad ready and shows it at once, without idle.
        SplashAds.InitSplash(activity);
        assertEquals(1, content().getChildCount());
        assertEquals(1, ((ViewGroup) content().getChildAt(0)).getChildCount());
    }

    @Test
    public void releasesTheAdWhenTheNetworkHasNoFill() throws ReflectiveOperationException {
        ATSplashAd.noFill = true;
        SplashAds.InitSplash(activity);
        idle();
        assertEquals(0, content().getChildCount());
        // The no-fill path leaves the private atSpAd null, so no ad object is kept.
        assertNull(privateStatic(SplashAds.class, "atSpAd"));
    }
}
