package org.renvora.sdk;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.renvora.sdk.pf.SdkPlugin;

/**
 * SDK 共享状态, 由 GameActivity 启动时设置
 */
public class _xfxsdk {
    /**
     * Holds the GameActivity, which xfxsdk.getContext casts back to Activity.
     */
    public static Context main_activity;
    public static SdkPlugin plugin;
    // 当前打开的网页, 没有时为 null
    public static WebView webView;
    // 全屏覆盖在游戏上的网页容器
    public static ViewGroup webViewLayout;
}
