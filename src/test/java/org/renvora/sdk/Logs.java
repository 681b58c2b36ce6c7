package org.renvora.sdk;

import java.util.List;
import java.util.stream.Collectors;

import org.robolectric.shadows.ShadowLog;

/** The messages logged under a tag, in order: the scripts sent to the game log as "Cocos2dxJavascriptJavaBridge". */
public class Logs {
    public static List<String> of(String tag) {
        // Robolectric resets these logs between tests, so each list starts empty in a new test.
        return ShadowLog.getLogsForTag(tag).stream().map(log -> log.msg).collect(Collectors.toList());
    }

    public static List<String> scripts() {
        return of("Cocos2dxJavascriptJavaBridge");
    }
}
