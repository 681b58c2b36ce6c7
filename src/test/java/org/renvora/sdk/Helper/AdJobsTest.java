/*
 * Drives SdkHelper's ad entry points against a launched GameActivity, then checks what the ad SDK
 * logged and which scripts were sent to the game. An empty position id falls back to an id from
 * the manifest, while a numeric id is used as given. A Java reward callback, once set, takes the
 * reward instead of the game script, and interstitial-style ads are throttled. A blank app key
 * makes every show fail.
 */
package org.renvora.sdk.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.pm.PackageManager;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.GameActivity;
import org.renvora.sdk.Logs;
import org.renvora.sdk.xfxsdk;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdJobsTest {
    /**
     * The ad SDK's init log line, which comes first in any full MetaAdApi log list.
     */
    private static final String INIT = "init appKey=renvora-meta-app initialized=true";

    /**
     * The reward callback is static, so it must be cleared or it would swallow rewards in later
     * tests.
     */
    @After
    public void clearCallbacks() {
        xfxsdk.rewardSuccessCallback = null;
    }

    @Test
    public void rewardFromManifestPositionGrantsRewardToGame() {
        Robolectric.buildActivity(GameActivity.class).setup();

        // An empty id makes the helper use the rewarded position from the manifest, logged as
        // 999000000.
        SdkHelper.JS_showReward("");

        assertTrue(Logs.of("MetaAdApi").contains("showVideoAd 999000000"));
        // With no Java callback set, the reward reaches the game as exactly one script call.
        assertEquals(Arrays.asList("xfx.GAd.jniRewardAdVerify()"), Logs.scripts());
    }

    @Test
    public void rewardGoesOnlyToJavaCallbackWhenSet() {
        Robolectric.buildActivity(GameActivity.class).setup();
        AtomicInteger granted = new AtomicInteger();
        xfxsdk.rewardSuccessCallback = granted::incrementAndGet;

        SdkHelper.JS_showReward("7");

        assertEquals(1, granted.get());
        // The callback replaces the script, so nothing is sent to the game.
        assertTrue(Logs.scripts().isEmpty());
    }

    @Test
    public void bannerShowsAtManifestOrGivenPositionAndCloses() {
        Robolectric.buildActivity(GameActivity.class).setup();

        SdkHelper.JS_showBanner("");
        SdkHelper.JS_showBanner("123");
        SdkHelper.JS_closeBanner();

        // The empty id maps to 999000002 and "123" is shown as given. The close logs "closed"
        // because a banner is showing.
        assertEquals(Arrays.asList(INIT, "showBannerAd 999000002", "showBannerAd 123", "closeBannerAd closed"),
                Logs.of("MetaAdApi"));
    }

    @Test
    public void firstInterstitialShowsThenBothAreDroppedWithinOneMinute() {
        Robolectric.buildActivity(GameActivity.class).setup();

        SdkHelper.JS_showInterstitial("");
        SdkHelper.JS_showScreenVideo("");
        SdkHelper.JS_showInterstitial("5");

        // The interstitial shows as a video ad at 999000001. The full-screen video and the second
        // interstitial, both within a minute of it, are dropped, so the log holds only init and
        // one show.
        assertEquals(Arrays.asList(INIT, "showVideoAd 999000001"), Logs.of("MetaAdApi"));
    }

    @Test
    public void emptyAppKeyLogsInitFailureAndShowFailsWithoutReward() throws Exception {
        PackageManager packageManager = RuntimeEnvironment.getApplication().getPackageManager();
        // Blanks the _appkey meta-data before launch so the ad SDK init fails.
        shadowOf(packageManager).getInternalMutablePackageInfo("com.renvora.meta").applicationInfo.metaData.putString("_appkey", "");
        Robolectric.buildActivity(GameActivity.class).setup();

        SdkHelper.JS_showReward("");

        List<String> logs = Logs.of("xfxsdk");
        assertTrue(logs.stream().anyMatch(msg -> msg.startsWith("onInitFailed")));
        assertTrue(logs.stream().anyMatch(msg -> msg.startsWith("onAdShowFailed")));
        // The show fails instead of rewarding, so no reward script reaches the game.
        assertTrue(Logs.scripts().isEmpty());
    }
}
