/*
 * Shows rewarded video ads from MAX and AnyThink and reports their events to
 * ADController.anroidProxyCallback on the UI thread with the type tag "3". InitReward must run
 * first to keep the Activity and create both ad objects. LoadAdsReward requests ads, IsLoaded says
 * whether either network is ready, and ShowAdsReward picks one using the maxRvTimes counter that
 * the MAX display callback increments. The shared IsReward flag is cleared when a show starts and
 * set by either network's reward callbacks. It is passed to OnVedioClose on close and then
 * cleared. ErrorLoad retries failed AnyThink loads after a minute.
 */
package com.solsalix.ads;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.unity3d.player.UnityPlayer;

import java.util.Timer;
import java.util.TimerTask;

public class RewardAds {
    /**
     * Both networks' listeners write this flag. Its value when the ad closes tells the proxy
     * whether the view earned a reward.
     */
    public static boolean IsReward = false;
    private static Activity curMainActivity;
    private static MaxRewardedAd mMAXRvAd;
    private static ATRewardVideoAd mATRVAd;
    /**
     * Set when an AnyThink load is requested and cleared by its loaded or failed callbacks, so
     * LoadAdsReward and the retry do not start overlapping loads.
     */
    private static boolean isATLoading;
    /**
     * The pending retry task, or null. Only one retry can be scheduled at a time.
     */
    private static TimerTask mLoad;
    /**
     * The Context must be an Activity, or the cast throws. It is used to create both ads and to
     * post ShowAdsReward to the UI thread.
     */
    public static void InitReward(Context activity) {
        curMainActivity = (Activity) activity;
        InitMAXRV();
        InitATRV();
    }
    /**
     * Counts MAX rewarded impressions since AnyThink last had priority, and 99 makes the first
     * show try AnyThink when the threshold is 99 or less. With a threshold of 2 the order is
     * AnyThink, MAX, MAX, and then AnyThink is preferred again.
     */
    static int maxRvTimes=99;
    static void InitMAXRV()
    {
        mMAXRvAd = MaxRewardedAd.getInstance("YOUR_MAX_REWARDED_AD_UNIT_ID" ,curMainActivity);
        mMAXRvAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onRewardedVideoStarted(MaxAd maxAd) { }
            @Override
            public void onRewardedVideoCompleted(MaxAd maxAd) {
                // Completing the video counts as earned, just as onUserRewarded does.
                IsReward=true;
            }
            @Override
            public void onUserRewarded(MaxAd maxAd, MaxReward maxReward) {
                IsReward=true;
            }
            @Override
            public void onAdLoaded(MaxAd maxAd) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADController.anroidProxyCallback.OnLoadFinish("3","YOUR_MAX_REWARDED_AD_UNIT_ID");
                    }
                });
            }
            @Override
            public void onAdDisplayed(MaxAd maxAd) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADController.anroidProxyCallback.OnDisplay("3");
                        // Only MAX displays advance the counter toward the remote threshold.
                        maxRvTimes++;
                    }
                });
            }

            @Override
            public void onAdHidden(MaxAd maxAd) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is read before it is cleared, so the close report carries this
                        // view's outcome and the next view starts unrewarded.
                        ADController.anroidProxyCallback.OnVedioClose("3","YOUR_MAX_REWARDED_AD_UNIT_ID",IsReward);
                        IsReward=false;
                    }
                });
            }
            @Override
            public void onAdClicked(MaxAd maxAd) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADController.anroidProxyCallback.OnVedioClick("3");
                    }
                });
            }
            @Override
            public void onAdLoadFailed(String s, MaxError maxError) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADController.anroidProxyCallback.OnException("3","errorCode:"+maxError.getMessage());
                    }
                });
            }

            @Override
            public void onAdDisplayFailed(MaxAd maxAd, MaxError maxError) {
                UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ADController.anroidProxyCallback.OnException("3","errorCode:"+maxError.getMessage());
                    }
                });
            }
        });
    }
    static void InitATRV()
    {
        // A newly created ad object starts with no load marked as pending.
        isATLoading=false;
        mATRVAd=new ATRewardVideoAd(curMainActivity,"YOUR_ANYTHINK_REWARDED_PLACEMENT_ID");
        mATRVAd.setAdListener(atListen);
    }
    /**
     * Only the close event reaches the proxy. Load and play failures clear isATLoading and
     * schedule a delayed reload through ErrorLoad.
     */
    static ATRewardVideoListener atListen=new ATRewardVideoListener() {
        @Override
        public void onRewardedVideoAdLoaded() {
            isATLoading=false;
        }

        @Override
        public void onRewardedVideoAdFailed(AdError adError) {
            isATLoading=false;
            ErrorLoad();
        }

        @Override
        public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {

        }

        @Override
        public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
            // Reaching the end of playback marks the reward, in addition to onReward.
            IsReward=true;
        }

        @Override
        public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
            isATLoading=false;
            ErrorLoad();
        }

        @Override
        public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
            UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The flag is read and then reset, the same order the MAX close callback uses.
                    ADController.anroidProxyCallback.OnVedioClose("3","YOUR_ANYTHINK_REWARDED_PLACEMENT_ID",IsReward);
                    IsReward=false;
                }
            });

        }

        @Override
        public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {

        }

        @Override
        public void onReward(ATAdInfo atAdInfo) {
            IsReward=true;
        }
    };

    /**
     * Each network is loaded only when it has no ad ready; the adid argument is not used.
     */
    public static void LoadAdsReward(final String adid) {
        if(mMAXRvAd!=null&&!mMAXRvAd.isReady())
        {
            mMAXRvAd.loadAd();
        }
        if(!isATLoading&&mATRVAd!=null&&!mATRVAd.isAdReady())
        {
            isATLoading=true;
            mATRVAd.load();
        }
    }
    /**
     * The first check is a narrower form of the third, so this returns true exactly when either
     * network has an ad ready. The order matches ShowAdsReward.
     */
    public static boolean IsLoaded()
    {
        boolean IsLoad=false;
        if(maxRvTimes>=ADController.MaxRvTimesRemoteConfig&&mATRVAd!=null&&mATRVAd.isAdReady())
        {
            IsLoad=true;
        }
        if(!IsLoad&&mMAXRvAd!=null&&mMAXRvAd.isReady())
        {
            IsLoad=true;
        }
        if(!IsLoad&&mATRVAd!=null&&mATRVAd.isAdReady())
        {
            IsLoad=true;
        }
        return IsLoad;
    }
    public static void ShowAdsReward(final String adid){
        curMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Cleared before a network is chosen, so a reward left over from an earlier view
                // cannot reach this view's close report.
                IsReward = false;
                // once enough MAX impressions have been shown, give AnyThink a turn first
                if(maxRvTimes>=ADController.MaxRvTimesRemoteConfig)
                {
                    // Reset even if AnyThink is not ready, so a MAX ad shown in its place starts
                    // the next round from 0.
                    maxRvTimes=0;
                    if(mATRVAd!=null&&mATRVAd.isAdReady())
                    {
                        mATRVAd.show(curMainActivity);
                        return;
                    }
                }
                if(mMAXRvAd!=null&&mMAXRvAd.isReady())
                {
                    mMAXRvAd.showAd();
                    return;
                }
                if(mATRVAd!=null&&mATRVAd.isAdReady())
                {
                    mATRVAd.show(curMainActivity);
                    return;
                }
                
            }
        });
    }
    /**
     * When it fires after 60 seconds, the task loads only if AnyThink has no ad ready and no load
     * running.
     */
    static void ErrorLoad()
    {
        if(mLoad==null)
        {
            mLoad = new TimerTask() {
                @Override
                public void run() {
                    // Cleared before the check, so a failure of this retry can schedule the next
                    // one.
                    mLoad=null;
                    if(!isATLoading&&mATRVAd!=null&&!mATRVAd.isAdReady())
                    {
                        isATLoading=true;
                        // The task runs on the Timer's thread, so the load itself is posted to the
                        // UI thread. isATLoading is set before posting.
                        UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mATRVAd.load();
                            }
                        });
                    }
                }
            };
            new Timer().schedule(mLoad, 60*1000);
        }
    }
}
