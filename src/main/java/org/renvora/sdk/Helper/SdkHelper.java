/*
 * Static glue between the game's script layer, the active ad plugin and Android. The JS_ methods
 * read manifest meta-data and package info, and they forward ad requests to _xfxsdk.plugin,
 * replacing empty position ids with meta-data defaults. They also start sharing, album, link and
 * WebView actions on _xfxsdk.main_activity. The native methods carry results back by evaluating
 * script strings through Cocos2dxJavascriptJavaBridge on the GL thread, with text arguments
 * escaped, or by running callbacks registered on xfxsdk. All of it needs _xfxsdk.main_activity and
 * _xfxsdk.plugin set before the first call, and it treats _xfxsdk.webView as the single open page
 * or null.
 */
package org.renvora.sdk.Helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.privacy.PrivacyPolicyActivity;
import org.renvora.sdk.xfxsdk;

public class SdkHelper {
    public static String TAG = "xfxsdk";
    // 读取apk中配置
    public static String getMetaDataWithApplication(Context context, String name) {
        // Gives "" only when the package lookup fails; for a key missing from the meta-data
        // Bundle.getString gives null, so callers must handle both results.
        String metaData = "";
        try {
            PackageManager packageManager = context.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            metaData = applicationInfo.metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metaData;
    }

    /**
     * Same lookup as getMetaDataWithApplication but through _xfxsdk.main_activity, logging each
     * name,value pair; the show methods below use it to fill in empty position ids.
     */
    public static String getMetaData(String name) {
        String metaData = "";
            try {
                PackageManager packageManager = _xfxsdk.main_activity.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(_xfxsdk.main_activity.getPackageName(), PackageManager.GET_META_DATA);
                metaData = applicationInfo.metaData.getString(name);
                Log.v(TAG, name + "," + metaData);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        return metaData;
    }

    /**
     * Reads the pf meta-data key; like the other readers it yields "" on a lookup failure and null
     * when the key is absent.
     */
    public static String JS_getPF() {
        String pf = "";
        try {
            PackageManager packageManager = _xfxsdk.main_activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(_xfxsdk.main_activity.getPackageName(), PackageManager.GET_META_DATA);
            pf = applicationInfo.metaData.getString("pf");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return pf;
    }

    /**
     * Returns the same ANDROID_ID value as JS_getUniqueId.
     */
    public static String JS_getAndroidId() {
        return JS_getUniqueId();
    }

    // 获取广告支持配置
    public static String JS_getAdSupport() {
        String adSupport = "";
        try {
            PackageManager packageManager = _xfxsdk.main_activity.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(_xfxsdk.main_activity.getPackageName(), PackageManager.GET_META_DATA);
            adSupport = applicationInfo.metaData.getString("adsupport");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return adSupport;
    }

    // 获得APP versionCode
    public static int JS_getVersionCode() {
        int versionCode = 0;
        try {
            PackageInfo packageinfo = _xfxsdk.main_activity.getApplicationContext().getPackageManager().getPackageInfo(_xfxsdk.main_activity.getPackageName(), 0);
            // From API 28 the version code is a long whose upper 32 bits hold versionCodeMajor;
            // the int cast keeps the low 32 bits, which match the older versionCode field. A
            // failed lookup leaves 0.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                versionCode = (int) packageinfo.getLongVersionCode();
            } else {
                versionCode = packageinfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionCode;
    }

    // 获得APP versionName
    public static String JS_getVersionName() {
        String versionName = "";
        try {
            PackageInfo packageinfo = _xfxsdk.main_activity.getApplicationContext().getPackageManager().getPackageInfo(_xfxsdk.main_activity.getPackageName(), 0);
            versionName = packageinfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("", e.getMessage());
        }
        return versionName;
    }

    // 激励
    public static void JS_showReward(String posId) {
        Log.v(TAG, "显示激励广告");
        // posId.equals throws on null, so "" is the way to ask for the default, here the
        // _rewardPosId meta-data; each show method below follows the same rule with its own key.
        _xfxsdk.plugin.showReward(posId.equals("") ? getMetaData("_rewardPosId") : posId);
    }
    // 原生
    public static void JS_showNative(String posId) {
        Log.v(TAG, "显示原生广告");
        _xfxsdk.plugin.showNative(posId.equals("") ? getMetaData("_nativePosId") : posId, false);
    }
    // banner
    public static void JS_showBanner(String posId) {
        Log.v(TAG, "显示Banner广告");
        // Plugin.showBanner parses the id with Integer.parseInt, so with that plugin the given id
        // or the _bannerPosId default must be numeric.
        _xfxsdk.plugin.showBanner(posId.equals("") ? getMetaData("_bannerPosId") : posId, false);
    }
    // 关原生
    public static void JS_closeNative() {
        Log.v(TAG, "关闭原生广告");
        _xfxsdk.plugin.closeNative();
    }
    // 关banner
   public static void JS_closeBanner() {
        Log.v(TAG, "关闭banner");
        _xfxsdk.plugin.closeBanner();
    }
    // 插屏
    public static void JS_showInterstitial(String posId) {
        Log.v(TAG, "显示插屏");
        // With Plugin this call falls under the same 60-second cooldown as JS_showScreenVideo,
        // since interstitials run as full-screen video.
        _xfxsdk.plugin.showInterstitial(posId.equals("") ? getMetaData("_interstitialPosId") : posId);
    }
    // 全屏视频
    public static void JS_showScreenVideo(String posId) {
        Log.v(TAG, "显示全屏视频");
        _xfxsdk.plugin.showAllScreenVideo(posId.equals("") ? getMetaData("_screenVideoPosId") : posId);
    }

    // 登录
    public static void JS_login(String data) {
        Log.v(TAG, "Login === plugin " + data);
    }

    // 打开隐私协议
    public static void JS_openPrivacy() {
        Intent intent=new Intent(xfxsdk.getContext(), PrivacyPolicyActivity.class);
        xfxsdk.getContext().startActivity(intent);
    }

    // 分享图片
    public static void JS_shareImage(String url) {
        File shareFile = new File(url);
        final Intent intent = new Intent(Intent.ACTION_SEND);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(_xfxsdk.main_activity, _xfxsdk.main_activity.getPackageName() + ".fileprovider", shareFile);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Grants the receiving app temporary read access to the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(shareFile));
        }
        intent.setType("image/*");
        Intent shareIntent = Intent.createChooser(intent, "分享到");
        // The check runs on the base ACTION_SEND intent; when no app accepts images the share is
        // skipped without any message.
        if (intent.resolveActivity(_xfxsdk.main_activity.getPackageManager()) != null) {
            _xfxsdk.main_activity.startActivity(shareIntent);
        }
    }

    // 保存图片
    public static void JS_saveToAlbum(String path, String fileName) {
        Log.v(TAG, path);
        Log.v(TAG, fileName);
        File file = new File(path, fileName);

        // insertImage copies the file into the MediaStore images collection and returns its URL,
        // which is not kept; a missing file only prints a stack trace, and the scan broadcast
        // below is sent either way.
        try {
            // 保存图片至相册
            MediaStore.Images.Media.insertImage(_xfxsdk.main_activity.getContentResolver(), file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // Asks the media scanner to index the original file path so that gallery apps list it.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        intent.setData(uri);
        _xfxsdk.main_activity.sendBroadcast(intent);
    }

    // 获取设备唯一id
    public static String JS_getUniqueId() {
        // ANDROID_ID is a Secure setting; the result may be null, and Log.v throws on a null message.
        String id = Settings.Secure.getString(_xfxsdk.main_activity.getContentResolver(), Settings.Secure.ANDROID_ID);
        Log.v(TAG, id);
        return id;
    }

    // 打开链接
    public static void JS_skip(String url) {
        Log.v(TAG, url);
        // ACTION_VIEW lets the system choose a handler for the URL's scheme; startActivity throws
        // ActivityNotFoundException when none exists.
        final Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _xfxsdk.main_activity.startActivity(intent);
            }
        });
    }

    // 打开web
    public static void JS_openWebView(final String url) {
        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Only one page exists at a time: while _xfxsdk.webView is non-null a new call
                // does nothing, so a new url is not loaded until JS_closeWebView has removed and
                // cleared the old view.
                if (_xfxsdk.webView == null) {
                    _xfxsdk.webView = new WebView(_xfxsdk.main_activity);
                    _xfxsdk.webView.setWebViewClient(new WebViewClient());
                    _xfxsdk.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                    _xfxsdk.webView.getSettings().setDomStorageEnabled(true);
                    _xfxsdk.webView.getSettings().setDatabaseEnabled(true);
                    _xfxsdk.webView.getSettings().setAllowFileAccess(true);
                    _xfxsdk.webView.getSettings().setAllowFileAccessFromFileURLs(false);
                    _xfxsdk.webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
                    // JavaScript must be on for the page to call the JsHelper bridge and for
                    // window.jsRewardCallback to run.
                    _xfxsdk.webView.getSettings().setJavaScriptEnabled(true);
                    _xfxsdk.webViewLayout.addView(_xfxsdk.webView);
                    // The bridge is added before loadUrl, so the first page load already sees
                    // JsHelper.
                    _xfxsdk.webView.addJavascriptInterface(new JsHelper(), "JsHelper");
                    Log.v(TAG, "加载web : " + url);
                    _xfxsdk.webView.loadUrl(url);
                }
            }
        });
    }

    //auth
    public static void JS_auth() {
        xfxsdk.auth();
    }
    // 关闭web
    public static void JS_closeWebView() {
        ((Activity) _xfxsdk.main_activity).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null check makes repeated close calls harmless; clearing the field lets the
                // next JS_openWebView build a fresh view and sends later rewards to the game
                // script instead of the page.
                if (_xfxsdk.webView != null) {
                    _xfxsdk.webViewLayout.removeView(_xfxsdk.webView);
                    _xfxsdk.webView = null;
                }
            }
        });
    }

    // 异常上报
    public static void postException(String message, String stackTrace) {
        Log.v(TAG, message);
    }

    // 转义后拼入JS单引号字符串
    private static String escapeJs(String s) {
        // A null argument becomes the four letters null, so inside the quotes the script receives
        // the string 'null'.
        if (s == null) {
            return "null";
        }
        // Backslashes are doubled first so the backslashes added for quotes and line breaks are
        // not doubled again. Example: it's becomes it\'s, but with the order reversed it would
        // become it\\'s and the quote would end the JS string.
        return s.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /** ---------------------Native 回调  ---------------------*/

    // 登录
    public static void nativeLoginCallback(final String data) {
        Log.v(TAG, "登录" + data);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // evalString runs on the GL thread through runOnGLThread, and data is escaped so
                // quotes or newlines in it cannot end the single-quoted argument.
                Cocos2dxJavascriptJavaBridge.evalString("mk.Sdk.loginCallback('" + escapeJs(data) + "')");
            }
        });
    }

    // 创建广告成功
    public static void nativeCreateRewardAdSuccess() {
        Log.v(TAG, "广告创建成功");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniCreateRewardAdSuccess()");
            }
        });
    }

    // 广告 加载成功
    public static void nativeLoadRewardAdSuccess() {
        Log.v(TAG, "广告加载成功");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniLoadRewardVideoAdSuccess()");
            }
        });
    }
    // 激励视频 错误
    public static void nativeRewardVideoAdError(final String msg) {
        Log.v(TAG, msg);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniRewardVideoAdError('" + escapeJs(msg) + "')");
            }
        });
    }

    // 广告 加载失败
    public static void nativeLoadRewardAdError(String errorCode,  final String msg) {
        // errorCode only reaches the log; the script receives just the escaped message.
        Log.v(TAG, "广告加载失败 = " + errorCode);
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniLoadRewardVideoAdError('" + escapeJs(msg) + "')");
            }
        });
    }
    // 广告 关闭
    public static void nativeCloseRewardAd() {
        Log.v(TAG, "关闭广告");
        // A callback registered on xfxsdk takes the close event instead of the game script.
        if (xfxsdk.rewardFailCallback != null) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked again on the UI thread because the field may be cleared between
                    // posting and running.
                    if (xfxsdk.rewardFailCallback != null) {
                        xfxsdk.rewardFailCallback.run();
                    }
                }
            });
        } else {
            ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    Cocos2dxJavascriptJavaBridge.evalString("md.Ad.jniRewardAdClose()");
                }
            });
        }
    }
    // 广告 验证奖励
    public static void nativeVerifyRewardAd() {
        Log.v(TAG, "奖励广告");
        // Same priority as nativeCloseRewardAd: a registered success callback takes the reward,
        // and neither the page nor the game script is told.
        if (xfxsdk.rewardSuccessCallback != null) {
            xfxsdk.getContext().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (xfxsdk.rewardSuccessCallback != null) {
                        xfxsdk.rewardSuccessCallback.run();
                    }
                }
            });
        } else {
            ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
                @Override
                public void run() {
                    // With an open WebView the reward goes to the page's window.jsRewardCallback
                    // on the view's thread; otherwise it goes to the game script.
                    // The view is read once: the UI thread may close the page before the post runs.
                    final WebView page = _xfxsdk.webView;
                    if (page != null) {
                        Log.v(TAG, "当前网页状态");
                        // Posting is needed because a WebView may only be touched from the thread
                        // that created it, not from the GL thread this code runs on.
                        page.post(new Runnable() {
                            @Override
                            public void run() {
                                // The script's return value is ignored; if the page defines no
                                // jsRewardCallback the call fails inside the page and nothing
                                // reaches Java.
                                page.evaluateJavascript("javascript:window.jsRewardCallback()", new ValueCallback<String>() {
                                    @Override
                                    public void onReceiveValue(String s) {

                                    }
                                });
                            }
                        });
                    } else {
                        Log.v(TAG, "当前原生状态");
                        Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniRewardAdVerify()");
                    }
                }
            });
        }
    }

    // 显示原生广告
    public static void nativeShowNativeAd(final String title, final String content) {
        Log.v(TAG, "显示原生广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Each string is escaped on its own and passed as one of two quoted arguments.
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniShowNativeAd('" + escapeJs(title) + "', '" + escapeJs(content) + "')");
            }
        });
    }

    public static void nativeShowNativeBottomAd(final String title, final String content) {
        Log.v(TAG, "显示原生广告");
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                // Same as nativeShowNativeAd but calls the bottom-placement script function.
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GAd.jniShowNativeBottomAd('" + escapeJs(title) + "', '" + escapeJs(content) + "')");
            }
        });
    }

    // 广告 错误
    public static void nativeAdError(final String msg) {
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("mk.Ad.jniAdError('" + escapeJs(msg) + "')");
            }
        });
    }

    // 渠道 事件
    // 登录成功
    public static void nativeLoginSuccess(final String data) {
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GChannel.jniLoginSuccess('" + escapeJs(data) + "')");
            }
        });
    }

    // 登录失败
    public static void nativeLoginFail(final String msg) {
        ((Cocos2dxActivity) _xfxsdk.main_activity).runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("xfx.GChannel.jniLoginFail('" + escapeJs(msg) + "')");
            }
        });
    }


    public static void JS_postEvent(String eventName, String params) {
        Log.v("XFXGame_MKHelper", "JS_postEvent");
        try {
            // Text that is not a JSON object throws JSONException, which is caught and logged, so
            // the event goes no further.
            JSONObject jsonObject = new JSONObject(params);
            Map<String, Object> paramMap = new HashMap<String, Object>();
            Iterator<String> iterator = jsonObject.keys();
            while(iterator.hasNext()){
                String key = iterator.next();
                paramMap.put(key, jsonObject.get(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
