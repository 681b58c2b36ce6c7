// Stand-in for the Cocos2d-x engine's Java-to-script bridge: no script engine runs here, so the
// script it is given is logged under this class's name.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.d("Cocos2dxJavascriptJavaBridge", value);
        return 0;
    }
}
