/*
 * Tests the page helpers: the web view overlay and its JsHelper bridge, opening a URL or the
 * privacy page, sharing an image and saving one to the album. JUnit builds a fresh GameActivity
 * through the field initializer for each test. The open page lives in static _xfxsdk fields, so
 * each test ends by closing it. Results are read from Robolectric shadows: started intents, the
 * page's loaded URL and evaluated script, the media store, broadcasts, and the log of scripts sent
 * to the game.
 */
package org.renvora.sdk.Helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.TextView;

import com.renvora.meta.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.renvora.sdk.GameActivity;
import org.renvora.sdk.Logs;
import org.renvora.sdk._xfxsdk;
import org.renvora.sdk.privacy.PrivacyPolicyActivity;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class PageJobsTest {
    /**
     * Built once per test instance, which also points _xfxsdk at this activity.
     */
    private final GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

    @After
    public void closePage() {
        // Keeps a page from one test from staying in the shared container during the next.
        SdkHelper.JS_closeWebView();
    }

    @Test
    public void webViewOpensOnePageWithBridgeAndClosesForANewOne() {
        SdkHelper.JS_openWebView("https://game.example/event");
        WebView page = _xfxsdk.webView;
        // A second open while a page is showing is ignored: the first page stays the only child
        // and keeps its URL.
        SdkHelper.JS_openWebView("https://game.example/other");

        assertEquals(1, _xfxsdk.webViewLayout.getChildCount());
        assertSame(page, _xfxsdk.webViewLayout.getChildAt(0));
        assertEquals("https://game.example/event", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // The page gets JavaScript enabled and a bridge registered under the name "JsHelper".
        assertTrue(shadowOf(page).getJavascriptInterface("JsHelper") instanceof JsHelper);

        SdkHelper.JS_closeWebView();
        assertEquals(0, _xfxsdk.webViewLayout.getChildCount());
        // Only after a close does an open build a new WebView and load the new URL.
        SdkHelper.JS_openWebView("https://game.example/other");
        assertNotSame(page, _xfxsdk.webView);
        assertEquals("https://game.example/other", shadowOf(_xfxsdk.webView).getLastLoadedUrl());
    }

    @Test
    public void pageGetsItsRewardAndClosesItselfWithItsAds() {
        // A banner is opened first so the test can check that closing the page closes the banner
        // too.
        SdkHelper.JS_showBanner("");
        SdkHelper.JS_openWebView("https://game.example/event");
        WebView page = _xfxsdk.webView;
        JsHelper bridge = (JsHelper) shadowOf(page).getJavascriptInterface("JsHelper");

        bridge.Log("page ready");
        bridge.showReward("");
        // Idling the main looper runs anything the bridge posted before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        // A reward the page asks for goes back into the page as window.jsRewardCallback(), not to
        // the game script.
        assertEquals("javascript:window.jsRewardCallback()", shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(Logs.scripts().isEmpty());

        bridge.showReward("");
        // Closing from the page closes the banner, removes the page from the container, and emits
        // closeWebView to the game as the only script.
        bridge.closeWebView();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(Logs.of("MetaAdApi").contains("closeBannerAd closed"));
        assertEquals(0, _xfxsdk.webViewLayout.getChildCount());
        assertEquals(Arrays.asList("cc.game.emit('closeWebView')"), Logs.scripts());
        // Bridge logging goes under the xfxsdk tag, prefixed with the bridge's class name.
        assertTrue(Logs.of("xfxsdk").contains("[org.renvora.sdk.Helper.JsHelper] Log: page ready"));
    }

    @Test
    public void skipStartsViewIntentForUrl() {
        // The URL is handed to the system as an ACTION_VIEW intent.
        SdkHelper.JS_skip("https://game.example/store");

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://game.example/store"), intent.getData());
    }

    @Test
    public void privacyPageOpensAndShowsPolicy() {
        SdkHelper.JS_openPrivacy();

        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(PrivacyPolicyActivity.class.getName(), intent.getComponent().getClassName());
        PrivacyPolicyActivity page = Robolectric.buildActivity(PrivacyPolicyActivity.class, intent).setup().get();
        TextView text = page.findViewById(R.id.privacy_text);
        // The privacy page is opened by an explicit intent, and building that activity shows the
        // privacy_policy string in privacy_text.
        assertEquals(page.getString(R.string.privacy_policy), text.getText().toString());
    }

    @Test
    public void shareImageStartsChooserOnlyWhenAnAppTakesImages() throws Exception {
        File image = new File(activity.getFilesDir(), "shot.png");
        // The file only has to exist; this test never reads its content.
        new FileOutputStream(image).close();

        SdkHelper.JS_shareImage(image.getPath());
        // With no app taking image shares, nothing is started.
        assertNull(shadowOf(activity).getNextStartedActivity());

        ComponentName gallery = new ComponentName("com.example.gallery", "com.example.gallery.Share");
        IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataType("image/*");
        shadowOf(activity.getPackageManager()).addActivityIfNotPresent(gallery);
        shadowOf(activity.getPackageManager()).addIntentFilterForActivity(gallery, filter);
        SdkHelper.JS_shareImage(image.getPath());

        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("content://com.renvora.meta.fileprovider/files/shot.png"), send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void saveToAlbumInsertsImageAndAnnouncesFile() throws Exception {
        File image = new File(activity.getFilesDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // Takes the folder and the file name as separate arguments.
        SdkHelper.JS_saveToAlbum(activity.getFilesDir().getPath(), "shot.png");

        try (Cursor row = activity.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] {MediaStore.Images.Media.DISPLAY_NAME}, null, null, null)) {
            assertTrue(row.moveToFirst());
            // The album entry is named with ".jpg" appended to the given file name.
            assertEquals("shot.png.jpg", row.getString(0));
        }
        Intent scan = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        // A media-scan broadcast is sent for the source file's URI.
        assertEquals(Uri.fromFile(image), scan.getData());
    }
}
