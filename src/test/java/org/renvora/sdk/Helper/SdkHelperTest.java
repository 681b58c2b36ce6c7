/*
 * Tests the helpers that report manifest and device facts, the guest login, and the escaped script
 * callbacks sent to the game. It also covers the Java hook that takes a closed reward ad and the
 * logging of logins, events and exceptions. Each test gets a fresh GameActivity from the field
 * initializer. The static fail callback is cleared afterwards because it outlives the test.
 */
package org.renvora.sdk.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.GameActivity;
import org.renvora.sdk.Logs;
import org.renvora.sdk.xfxsdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SdkHelperTest {
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    @After
    public void clearCallbacks() {
        // Static, so left set it would swallow reward closes in later tests.
        xfxsdk.rewardFailCallback = null;
    }

    @Test
    public void appFactsComeFromManifestAndDevice() {
        // ANDROID_ID starts unset, so it is given a value for the id helpers to return.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");

        assertEquals("meta", SdkHelper.JS_getPF());
        assertEquals("reward,banner,interstitial,screenVideo", SdkHelper.JS_getAdSupport());
        assertEquals("999000002", SdkHelper.getMetaData("_bannerPosId"));
        // Position ids come from manifest meta-data, read either through the current activity or
        // through a given Application.
        assertEquals("999000003", SdkHelper.getMetaDataWithApplication(activity.getApplication(), "_nativePosId"));
        assertEquals(1, SdkHelper.JS_getVersionCode());
        assertEquals("1.0.0", SdkHelper.JS_getVersionName());
        assertEquals("a1b2c3d4", SdkHelper.JS_getUniqueId());
        // Both id helpers resolve to ANDROID_ID here.
        assertEquals("a1b2c3d4", SdkHelper.JS_getAndroidId());
    }

    @Test
    public void authSignsInGuestByDeviceIdOrFailsWithoutOne() {
        // The first auth runs with no ANDROID_ID and fails with "no device id". After one is set,
        // the same id is sent as the guest login.
        SdkHelper.JS_auth();
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        SdkHelper.JS_auth();

        assertEquals(Arrays.asList("xfx.GChannel.jniLoginFail('no device id')", "xfx.GChannel.jniLoginSuccess('a1b2c3d4')"),
                Logs.scripts());
    }

    @Test
    public void callbacksSendTheirScriptsWithTextEscaped() {
        // The input carries a quote, a backslash and a newline to exercise escaping.
        SdkHelper.nativeLoginCallback("a'b\\c\nd");
        SdkHelper.nativeCreateRewardAdSuccess();
        SdkHelper.nativeLoadRewardAdSuccess();
        SdkHelper.nativeRewardVideoAdError("timeout");
        SdkHelper.nativeLoadRewardAdError("3", "no fill");
        SdkHelper.nativeShowNativeAd("Title", "it's new");
        SdkHelper.nativeShowNativeBottomAd("Title", null);
        SdkHelper.nativeAdError("e\r");
        SdkHelper.nativeCloseRewardAd();

        // Text arguments are wrapped in single quotes with ', \ and control characters escaped. A
        // null argument becomes the text 'null', and nativeLoadRewardAdError passes only its
        // message, not the code. The namespace differs from callback to callback, so each script
        // is checked in full.
        assertEquals(Arrays.asList(
                "mk.Sdk.loginCallback('a\\'b\\\\c\\nd')",
                "mk.Ad.jniCreateRewardAdSuccess()",
                "mk.Ad.jniLoadRewardVideoAdSuccess()",
                "mk.Ad.jniRewardVideoAdError('timeout')",
                "mk.Ad.jniLoadRewardVideoAdError('no fill')",
                "xfx.GAd.jniShowNativeAd('Title', 'it\\'s new')",
                "xfx.GAd.jniShowNativeBottomAd('Title', 'null')",
                "mk.Ad.jniAdError('e\\r')",
                "md.Ad.jniRewardAdClose()"), Logs.scripts());
    }

    @Test
    public void closedRewardGoesToJavaCallbackInsteadOfScript() {
        AtomicInteger closed = new AtomicInteger();
        xfxsdk.rewardFailCallback = closed::incrementAndGet;

        SdkHelper.nativeCloseRewardAd();

        // With rewardFailCallback set, closing a reward ad runs it exactly once and sends no
        // script.
        assertEquals(1, closed.get());
        assertTrue(Logs.scripts().isEmpty());
    }

    @Test
    public void loginEventsAndExceptionsAreLogged() {
        SdkHelper.JS_login("{\"uid\":7}");
        SdkHelper.JS_postEvent("level_up", "{\"level\":3}");
        // A payload that is not JSON is still accepted without throwing.
        SdkHelper.JS_postEvent("level_up", "not json");
        SdkHelper.postException("boom", "at Game.update");

        assertTrue(Logs.of("xfxsdk").containsAll(Arrays.asList("Login === plugin {\"uid\":7}", "boom")));
        // These calls write exactly two lines under XFXGame_MKHelper; the test checks only their
        // count, not which calls write them.
        assertEquals(2, Logs.of("XFXGame_MKHelper").size());
    }
}
