/*
 * Plain Application subclass that adds no behavior of its own.
 */
package com.renvora.meta;

import android.app.Application;

public class PluginApplication extends Application {
}
