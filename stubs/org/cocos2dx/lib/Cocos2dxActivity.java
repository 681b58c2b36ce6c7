// Stand-in for the Cocos2d-x engine's activity, which can't be had here: no GL surface and no game
// loop. It is a plain Activity whose "GL thread" is the UI thread.
package org.cocos2dx.lib;

import android.app.Activity;

public class Cocos2dxActivity extends Activity {
    public void runOnGLThread(Runnable runnable) {
        runOnUiThread(runnable);
    }
}
