/*
 * Shows the privacy policy screen from the activity_privacy layout and holds no logic of its own.
 */
package org.renvora.sdk.privacy;

import android.app.Activity;
import android.os.Bundle;

import com.renvora.meta.R;

/**
 * 隐私协议页面, 返回键关闭
 */
public class PrivacyPolicyActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy);
    }
}
