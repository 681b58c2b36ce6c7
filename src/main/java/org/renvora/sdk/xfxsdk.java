package org.renvora.sdk;

import android.app.Activity;

import org.renvora.sdk.Helper.SdkHelper;

/**
 * SDK 入口: 当前游戏 Activity, 奖励回调和登录
 */
public class xfxsdk {
    // 设置后, 激励视频的奖励 / 关闭交给它们, 不再通知游戏脚本
    public static Runnable rewardSuccessCallback;
    public static Runnable rewardFailCallback;

    /**
     * This is null until GameActivity.onCreate runs, and the cast fails if main_activity holds
     * another kind of Context.
     */
    public static Activity getContext() {
        return (Activity) _xfxsdk.main_activity;
    }

    // 本渠道没有登录服务: 以设备 id 作为游客登录
    public static void auth() {
        String id = SdkHelper.JS_getUniqueId();
        // An empty id fails the same way as a null one.
        if (id == null || id.isEmpty()) {
            SdkHelper.nativeLoginFail("no device id");
        } else {
            SdkHelper.nativeLoginSuccess(id);
        }
    }
}
