/*
 * Shows interstitial ads from two networks, MAX and AnyThink, and reports MAX events to
 * ADController.anroidProxyCallback on the Unity activity's UI thread. InitInter must run first: it
 * keeps the Activity and creates both ad objects with their listeners, and the other methods treat
 * a null ad object as unavailable. LoadAdsInter requests an ad from each network that has none
 * ready, and IsLoaded says whether either can show. ShowAdsInter picks a network using the
 * maxINTTimes counter, which the MAX display callback increments. Failed AnyThink loads are
 * retried a minute later by ErrorLoad, and isTopLoading keeps a second AnyThink load from starting
 * while one is pending.
 */
package com.solsalix.ads;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class InterstialAds {
    private static Activity curMainActivity;
    private static MaxInterstitialAd mMaxInterAd;
    private static ATInterstitial mIntAd;

    /**
     * Set when an AnyThink load is requested and cleared by its loaded or failed callbacks;
     * LoadAdsInter and the retry task both check it before calling load.
     */
    private static boolean isTopLoading;
    /**
     * The pending retry task, or null. ErrorLoad schedules only while this is null, so several
     * failures within the same minute lead to one retry.
     */
    private static TimerTask mLoad;
    /**
     * The Context must be an Activity, or the cast throws ClassCastException; it is kept for
     * creating the ads and for posting ShowAdsInter to the UI thread.
     */
    public static void InitInter(Context activity)
    {
        curMainActivity= (Activity) activity;
        InitMaxAds();
        InitAnyThink();
    }
    static void InitMaxAds()
    {
        mMaxInterAd=new MaxInterstitialAd("YOUR_MAX_INTERSTITIAL_AD_UNIT_ID",curMainActivity);
        mMaxInterAd.setListener(maxlistener);
    }
    /**
     * Counts MAX impressions since AnyThink last had priority, and the starting value of 99 lets
     * the first show prefer AnyThink when the remote threshold is 99 or less. With a threshold of
     * 3 the shows run AnyThink, then three MAX ads bring the counter from 0 to 3, and AnyThink is
     * preferred again.
     */
    static float maxINTTimes=99;
    /**
     * Each callback is posted to the UI thread before calling the proxy, and "2" is the type tag
     * on every interstitial event.
     */
    static  MaxAdListener maxlistener= new MaxAdListener() {
        @Override
        public void onAdLoaded(MaxAd maxAd) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADController.anroidProxyCallback.OnLoadFinish("2","YOUR_MAX_INTERSTITIAL_AD_UNIT_ID");
                }
            });

        }

        @Override
        public void onAdDisplayed(MaxAd maxAd) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADController.anroidProxyCallback.OnDisplay("2");
                    // Only MAX displays increment this, so the threshold is reached by MAX
                    // impressions alone.
                    maxINTTimes++;
                }
            });
        }

        @Override
        public void onAdHidden(MaxAd maxAd) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADController.anroidProxyCallback.OnVedioClose("2","YOUR_MAX_INTERSTITIAL_AD_UNIT_ID",false);
                }
            });
        }

        @Override
        public void onAdClicked(MaxAd maxAd) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADController.anroidProxyCallback.OnVedioClick("2");
                }
            });
        }

        @Override
        public void onAdLoadFailed(String s, MaxError maxError) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADController.anroidProxyCallback.OnException("2","errorCode:"+maxError.getMessage());
                }
            });
        }

        @Override
        public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADController.anroidProxyCallback.OnException("2","errorCode:"+maxError.getMessage());
                }
            });
        }
    };


    /**
     * A newly created ad object starts with no load marked as pending.
     */
    static void  InitAnyThink()
    {
        isTopLoading=false;
        mIntAd = new ATInterstitial(curMainActivity, "YOUR_ANYTHINK_INTERSTITIAL_PLACEMENT_ID");
        mIntAd.setAdListener(atInterListener);
    }
    /**
     * Only the close event is forwarded to the proxy. Load and video failures clear isTopLoading
     * and call ErrorLoad for a delayed reload.
     */
    static ATInterstitialListener atInterListener =  new ATInterstitialListener() {
        @Override
        public void onInterstitialAdLoaded() {
            isTopLoading=false;
        }

        @Override
        public void onInterstitialAdLoadFail(AdError adError) {
            isTopLoading=false;
            ErrorLoad();
        }

        @Override
        public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
        }

        @Override
        public void onInterstitialAdShow(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdClose(ATAdInfo atAdInfo) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ADController.anroidProxyCallback.OnVedioClose("2","YOUR_ANYTHINK_INTERSTITIAL_PLACEMENT_ID",false);
                }
            });
        }

        @Override
        public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {

        }

        @Override
        public void onInterstitialAdVideoError(AdError adError) {
            isTopLoading=false;
            ErrorLoad();
        }
    };
    /**
     * Each network is loaded independently and skipped if it already has an ad ready; adId is not
     * used. The flag is set before load() so that a repeated call sees a load as pending.
     */
    public static void LoadAdsInter(final String adId)
    {
        if(!isTopLoading&&mIntAd!=null&&!mIntAd.isAdReady())
        {
            isTopLoading=true;
            mIntAd.load();
        }
        if(mMaxInterAd!=null&&!mMaxInterAd.isReady())
        {
            mMaxInterAd.loadAd();
        }
    }
    /**
     * Checks in the same order ShowAdsInter uses. The first check is a narrower form of the third,
     * so the result is true exactly when either network has an ad ready.
     */
    public static boolean IsLoaded()
    {
        boolean IsLoad=false;
        if(maxINTTimes>=ADController.MaxINTTimesRemoteConfig&&mIntAd!=null&&mIntAd.isAdReady())
        {
            IsLoad=true;
        }
        if(!IsLoad&&mMaxInterAd!=null&&mMaxInterAd.isReady())
        {
            IsLoad=true;
        }
        if(!IsLoad&&mIntAd!=null&&mIntAd.isAdReady())
        {
            IsLoad=true;
        }
        return IsLoad;
    }
    /**
     * The choice runs on the UI thread. If neither network is ready, nothing is shown and no
     * callback is sent from here.
     */
    public static void ShowAdsInter(final String adid){
        curMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // once enough MAX impressions have been shown, give AnyThink a turn first
                if(maxINTTimes>=ADController.MaxINTTimesRemoteConfig)
                {
                    // The counter is reset even when AnyThink is not ready, so a MAX ad shown in
                    // its place starts the next round from 0.
                    maxINTTimes=0;
                    if(mIntAd!=null&&mIntAd.isAdReady())
                    {
                        mIntAd.show(curMainActivity);
                        return;
                    }
                }
                if(mMaxInterAd!=null&&mMaxInterAd.isReady())
                {
                    mMaxInterAd.showAd();
                    return;
                }
                if(mIntAd!=null&&mIntAd.isAdReady())
                {
                    mIntAd.show(curMainActivity);
                    return;
                }

            }
        });
    }

    /**
     * Schedules one retry of the AnyThink load 60 seconds later, on a new Timer.
     */
    static void ErrorLoad()
    {
        if(mLoad==null)
        {
            mLoad = new TimerTask() {
                @Override
                public void run() {
                    // Cleared first, so a failure of this retry can schedule another one.
                    mLoad=null;
                    // The state is checked again because LoadAdsInter may have loaded an ad or
                    // started a load during the wait.
                    if(!isTopLoading&&mIntAd!=null&&!mIntAd.isAdReady())
                    {
                        isTopLoading=true;
                        // The Timer thread is not the UI thread, so the load is posted there, and
                        // the flag is set before posting.
                        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mIntAd.load();
                            }
                        });
                    }
                }
            };
            new Timer().schedule(mLoad, 60*1000);
        }
    }

}
