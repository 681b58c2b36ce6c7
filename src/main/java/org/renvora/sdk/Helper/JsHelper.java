/*
 * Bridge object whose @JavascriptInterface methods a WebView page can call;
 * SdkHelper.JS_openWebView registers it under the name JsHelper. Each method logs, then forwards
 * to the matching SdkHelper action, so the page can close ads or itself and request a reward
 * video.
 */
package org.renvora.sdk.Helper;

import android.util.Log;
import android.webkit.JavascriptInterface;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.renvora.sdk.GameActivity;
import org.renvora.sdk.xfxsdk;

public class JsHelper {
    String TAG = "xfxsdk";
    @JavascriptInterface
    public void closeWebView() {
        Log.v(TAG, "[" + getClass().getName() + "]" + " closeWebView");
        SdkHelper.JS_closeBanner();
        SdkHelper.JS_closeNative();
        // Interface calls arrive on a WebView background thread, and the view removal is posted to
        // the UI thread while the game event is posted to the GL thread, so the event may reach
        // the game before or after the view is gone; xfxsdk.getContext() must be a GameActivity
        // for the cast.
        SdkHelper.JS_closeWebView();
        ((GameActivity)xfxsdk.getContext()).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("cc.game.emit('closeWebView')");
            }
        });
    }

    @JavascriptInterface
    public void closeNative() {
        Log.v(TAG, "[" + getClass().getName() + "]" + " closeNative");
        SdkHelper.JS_closeNative();
    }

    @JavascriptInterface
    public void closeBanner() {
        Log.v(TAG, "[" + getClass().getName() + "]" + " closeBannerAd");
        SdkHelper.JS_closeBanner();
    }

    @JavascriptInterface
    public void showReward(String positionId) {
        Log.v(TAG, "[" + getClass().getName() + "]" + " showRewardAd");
        SdkHelper.JS_showReward(positionId);
    }

    // 打印日志
    @JavascriptInterface
    public void Log(String s) {
        Log.v(TAG, "[" + getClass().getName() + "]" + " Log: " + s);
    }
}
