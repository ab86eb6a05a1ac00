/*
 * Shows an AnyThink splash ad in a FrameLayout added over the Activity's content, then removes it.
 * InitSplash creates the container and the ad with a timeout of 10000 and passes the screen size
 * as local extras. It then either shows an ad already ready or starts a load, and the listener
 * shows the ad if it loads before the timeout. When a load fails or the ad is dismissed, RemoveAd
 * detaches the container and destroys the ad on the UI thread.
 */
package com.solsalix.ads;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;

import java.util.HashMap;
import java.util.Map;

public class SplashAds {
    private static Activity curMainActivity;
    /**
     * The splash is drawn into this container. It is attached only right before show, and RemoveAd
     * sets it to null once it has been detached.
     */
    private static FrameLayout splashFL;
    private static ATSplashAd atSpAd;
    public static void InitSplash(Context activity)
    {
        curMainActivity= (Activity) activity;
        splashFL=new FrameLayout(activity);
        // These params only carry the screen size into the local extras; the container keeps
        // MATCH_PARENT by WRAP_CONTENT.
        FrameLayout.LayoutParams adSplashLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        splashFL.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        // The full display size in pixels, for example 1080 by 2340, is what the ad is told its
        // container measures.
        adSplashLayoutParams.width = curMainActivity.getResources().getDisplayMetrics().widthPixels;
        adSplashLayoutParams.height = curMainActivity.getResources().getDisplayMetrics().heightPixels;

        atSpAd=new ATSplashAd(activity, "YOUR_ANYTHINK_SPLASH_PLACEMENT_ID", listener,10000,"{\"unit_id\":2199740,\"ad_type\":-1,\"nw_firm_id\":2,\"adapter_class\":\"com.anythink.network.admob.AdmobATSplashAdapter\",\"content\":\"{\\\"orientation\\\":\\\"1\\\",\\\"unit_id\\\":\\\"ca-app-pub-0000000000000000\\\\\\/0000000000\\\",\\\"app_id\\\":\\\"ca-app-pub-0000000000000000~0000000000\\\"}\"}");
        Map<String,Object> localMap = new HashMap<>();
        //传入容器的宽
        localMap.put("key_width",adSplashLayoutParams.width);
        //传入容器的高
        localMap.put("key_height",adSplashLayoutParams.height);
        //传入广告的本地化信息
        atSpAd.setLocalExtra(localMap);

        // An ad that is already ready is shown at once with the container's own layout params;
        // otherwise onAdLoaded shows it after loading.
        if (atSpAd.isAdReady()) {

            curMainActivity.addContentView(splashFL, splashFL.getLayoutParams());
            atSpAd.show(curMainActivity, splashFL);
        } else {
            //加载开屏广告
            atSpAd.loadAd();
        }
    }


    //ATSplashAdListener逻辑回调
    static ATSplashAdListener listener = new ATSplashAdListener() {
        @Override
        public void onAdLoaded(boolean isTimeout) {
            // A load that finishes after the timeout is not shown. The container is added to the
            // Activity here, or in InitSplash when the ad is already cached.
            if (!isTimeout && atSpAd.isAdReady()) {
                FrameLayout.LayoutParams adSplashLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                //展示开屏广告
                curMainActivity.addContentView(splashFL, adSplashLayoutParams);
                atSpAd.show(curMainActivity, splashFL);
            }
        }

        // Nothing is done here, and a late load is not shown because of the isTimeout check in
        // onAdLoaded.
        @Override
        public void onAdLoadTimeout() {
            //开屏广告加载超时的回调
        }

        @Override
        public void onNoAdError(AdError adError) {
            //开屏广告加载失败的回调
            RemoveAd();
        }

        @Override
        public void onAdShow(ATAdInfo atAdInfo) {
            //开屏广告展示的回调
        }

        @Override
        public void onAdClick(ATAdInfo atAdInfo) {
            //开屏广告点击的回调
        }

        // Both dismissal and a failed load go through RemoveAd, so the ad is destroyed in either
        // case.
        @Override
        public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
            //开屏广告关闭的回调
            RemoveAd();

        }

    };
    /**
     * Does nothing once splashFL is null. The work is posted to the UI thread because views must
     * be changed there. The container is set to null only if it was attached, while the ad is
     * destroyed either way.
     */
    public static void RemoveAd()
    {
        if(splashFL!=null)
        {
            curMainActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewGroup viewgroup = (ViewGroup) splashFL.getParent();
                    if (viewgroup != null) {
                        viewgroup.removeView(splashFL);
                        splashFL=null;
                    }
                    if (atSpAd != null) {
                        atSpAd.onDestory();
                        atSpAd = null;
                    }
                }
            });
        }
    }
}
