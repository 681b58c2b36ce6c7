// Stand-in for the Meta ad SDK, which can't be had here: no ad is fetched or drawn. Init fails on an
// empty or missing app key; a show before a successful init fails; a video shows, rewards and
// closes at once; a banner shows and stays until closeBannerAd(). Each call is logged.
package com.meta.android.mpg.cm;

import android.app.Application;
import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;
import com.meta.android.mpg.cm.api.InitCallback;

public class MetaAdApi {
    private static final String TAG = "MetaAdApi";
    private static final MetaAdApi INSTANCE = new MetaAdApi();
    private boolean initialized;
    private IAdCallback banner;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void init(Application application, String appKey, InitCallback callback) {
        initialized = appKey != null && !appKey.isEmpty();
        Log.d(TAG, "init appKey=" + appKey + " initialized=" + initialized);
        if (initialized) {
            callback.onInitSuccess();
        } else {
            callback.onInitFailed(1001, "missing app key");
        }
    }

    public void showVideoAd(int positionId, IAdCallback.IVideoIAdCallback callback) {
        if (!initialized) {
            Log.d(TAG, "showVideoAd " + positionId + " failed: not initialized");
            callback.onAdShowFailed(1002, "not initialized");
            return;
        }
        Log.d(TAG, "showVideoAd " + positionId);
        callback.onAdShow();
        callback.onAdReward();
        callback.onAdClose(true);
    }

    public void showBannerAd(int positionId, IAdCallback callback) {
        if (!initialized) {
            Log.d(TAG, "showBannerAd " + positionId + " failed: not initialized");
            callback.onAdShowFailed(1002, "not initialized");
            return;
        }
        Log.d(TAG, "showBannerAd " + positionId);
        banner = callback;
        callback.onAdShow();
    }

    public void closeBannerAd() {
        Log.d(TAG, "closeBannerAd " + (banner != null ? "closed" : "none shown"));
        if (banner != null) {
            banner.onAdClose();
            banner = null;
        }
    }
}
