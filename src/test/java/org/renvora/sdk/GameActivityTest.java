/*
 * Checks that launching GameActivity under Robolectric fills the shared SDK state and initializes
 * the ad SDK with the app key from the manifest.
 */
package org.renvora.sdk;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.renvora.meta.Plugin;
import com.renvora.meta.PluginApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {
    @Test
    public void launchSetsSdkStateAndInitsAdSdkWithManifestKey() {
        // setup() drives create, start and resume, so onCreate has run by the time get() returns.
        GameActivity activity = Robolectric.buildActivity(GameActivity.class).setup().get();

        assertTrue(activity.getApplication() instanceof PluginApplication);
        assertSame(activity, _xfxsdk.main_activity);
        // The container was built with the activity as its context and is attached, so
        // addContentView took effect.
        assertSame(activity, _xfxsdk.webViewLayout.getContext());
        assertTrue(_xfxsdk.webViewLayout.isAttachedToWindow());
        assertTrue(_xfxsdk.plugin instanceof Plugin);
        // The ad SDK logs the key it received and whether init succeeded.
        assertTrue(Logs.of("MetaAdApi").contains("init appKey=renvora-meta-app initialized=true"));
        assertTrue(Logs.of("xfxsdk").contains("onInitSuccess"));
    }
}
