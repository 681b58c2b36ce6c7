/*
 * Builds the game screen, then publishes it to the shared _xfxsdk state. It lays a full-screen
 * FrameLayout over the game content for web pages, and only then creates and initializes the
 * channel Plugin.
 */
package org.renvora.sdk;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.renvora.meta.Plugin;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * 游戏主 Activity: 设置 SDK 状态, 铺上网页容器, 初始化渠道插件
 */
public class GameActivity extends Cocos2dxActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored before the plugin is created, so code run from init() can already find the
        // activity in _xfxsdk.
        _xfxsdk.main_activity = this;
        _xfxsdk.webViewLayout = new FrameLayout(this);
        // addContentView layers the container over the game content instead of replacing it, and
        // MATCH_PARENT both ways makes it cover the whole screen.
        addContentView(_xfxsdk.webViewLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        _xfxsdk.plugin = new Plugin();
        _xfxsdk.plugin.init();
    }
}
