/*
 * Defines the contract each channel plugin fills in: one init call plus show and close operations
 * for rewarded video, native, banner, interstitial and full-screen video ads. Each show is keyed
 * by a position id string.
 */
package org.renvora.sdk.pf;

/**
 * SdkPlugin.java
 *
 * @description
 * 渠道插件基类, 每个渠道的 Plugin 继承它并接入自己的广告 SDK
 */
public abstract class SdkPlugin {
    /**
     * Shared log tag for every subclass.
     */
    protected static final String TAG = "xfxsdk";

    /**
     * GameActivity.onCreate calls this right after building the plugin.
     */
    public abstract void init();
    // 激励视频
    public abstract void showReward(String positionId);
    // 原生
    public abstract void closeNative();
    /**
     * isTopView is a boxed Boolean, so a caller can pass null; each subclass decides what null
     * means.
     */
    public abstract void showNative(String positionId, Boolean isTopView);
    public abstract void showNativeImageText(String positionId, Boolean isTopView);
    public abstract void showNativeVideo(String positionId, Boolean isTopView);
    // banner
    public abstract void showBanner(String positionId, Boolean isTopView);
    public abstract void closeBanner();
    // 插屏
    public abstract void showInterstitial(String positionId);
    // 全屏视频
    public abstract void showAllScreenVideo(String positionId);
}
