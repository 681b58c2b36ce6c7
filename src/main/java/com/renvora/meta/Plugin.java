/*
 * Adapts the generic SdkPlugin ad calls to MetaAdApi. init registers the app key read from
 * manifest meta-data. Reward and full-screen video both go through showVideoAd with fixed ids,
 * banners go through showBannerAd, and interstitials reuse the full-screen video path. The only
 * shared state is spTime, which enforces one cooldown across full-screen and interstitial calls. A
 * granted reward is handed on to SdkHelper.nativeVerifyRewardAd, while the other ad callbacks only
 * log or do nothing.
 */
package com.renvora.meta;

import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

import org.renvora.sdk.Helper.SdkHelper;
import org.renvora.sdk.pf.SdkPlugin;
import org.renvora.sdk.xfxsdk;

/**
 * Plugin.java
 *
 * @description
 * 广告类, 继承自 SdkPlugin
 */
public class Plugin extends SdkPlugin {
    /**
     * Wall-clock millis of the last full-screen video attempt; 0 means none yet, so the first call
     * passes the cooldown check because the current time is far above 60000.
     */
    private long spTime = 0L;
    @Override
    public void init() {
        // getMetaData reads through _xfxsdk.main_activity, so that activity must be set before
        // init runs; the init result only reaches the log, and no method here waits for it.
        MetaAdApi.get().init(xfxsdk.getContext().getApplication(), SdkHelper.getMetaData("_appkey"), new InitCallback() {
            @Override
            public void onInitSuccess() {
                Log.d(TAG, "onInitSuccess");
            }

            @Override
            public void onInitFailed(int i, String s) {
                Log.d(TAG, String.format("onInitFailed: code: %1d,  msg: %2s", i, s));
            }
        });
    }
    // 激励视频
    @Override
    public void showReward(String positionId) {
        MetaAdApi.get().showVideoAd(999000000, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }
            @Override
            public void onAdShowFailed(int i, String s) {
                Log.d(TAG, "onAdShowFailed： " + s + ", code: " + i);
            }
            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }
            @Override
            public void onAdClickSkip() {
                Log.d(TAG, "onAdClickSkip");
            }
            @Override
            public void onAdReward() {
                Log.d(TAG, "onAdReward");
                SdkHelper.nativeVerifyRewardAd();
            }

            @Override
            public void onAdClose(Boolean isReward) {
                Log.d(TAG, "onAdClose");
            }
            @Override
            public void onAdClose() {

            }

        });
    }

    @Override
    public void closeNative() {

    }
    @Override
    public void showNative(String positionId, Boolean isTopView) {
    }
    @Override
    public void showNativeImageText(String positionId, Boolean isTopView) {
    }
    @Override
    public void showNativeVideo(String positionId, Boolean isTopView) {

    }
    @Override
    public void showBanner(String positionId, Boolean isTopView) {
        // Integer.parseInt throws NumberFormatException for a non-numeric, empty or null id; calls
        // through SdkHelper.JS_showBanner swap an empty id for the _bannerPosId meta-data first.
        MetaAdApi.get().showBannerAd(Integer.parseInt(positionId), new IAdCallback() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onAdShowFailed(int i, String s) {

            }

            @Override
            public void onAdClick() {

            }
            @Override
            public void onAdClose() {

            }
        });
    }

    @Override
    public void closeBanner() {
        MetaAdApi.get().closeBannerAd();
    }
    // 插屏
    @Override
    public void showInterstitial(String positionId) {
        // Interstitials run as full-screen video, so they share spTime and its 60-second cooldown
        // with showAllScreenVideo.
        showAllScreenVideo("");
    }

    // 展示全屏视频, 两次展示间隔至少60秒
    @Override
    public void showAllScreenVideo(String positionId) {
        if (System.currentTimeMillis() - spTime < 60*1000) {
            Log.d(TAG, "冷却中 " + (System.currentTimeMillis()-spTime));
            return;
        }
        // Stamped before the ad is requested, so a show that then fails still starts a new
        // cooldown. Example: a show at t=100000 blocks calls up to t=159999 (diff 59999 < 60000)
        // and lets t=160000 through.
        spTime = System.currentTimeMillis();
        MetaAdApi.get().showVideoAd(999000001, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }
            @Override
            public void onAdShowFailed(int i, String s) {
                Log.d(TAG, "onAdShowFailed： " + s + ", code: " + i);
            }
            @Override
            public void onAdClick() {
                Log.d(TAG, "onAdClick");
            }
            @Override
            public void onAdClickSkip() {
                Log.d(TAG, "onAdClickSkip");
            }
            @Override
            public void onAdReward() {
                Log.d(TAG, "onAdReward");
            }

            @Override
            public void onAdClose(Boolean isReward) {
                Log.d(TAG, "onAdClose");
            }

            @Override
            public void onAdClose() {

            }
        });
    }
}
