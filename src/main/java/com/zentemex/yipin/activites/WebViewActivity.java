/*
 * Shows the activity_webview layout on creation and adds no behaviour beyond what BaseActivity
 * provides.
 */
package com.zentemex.yipin.activites;

import android.os.Bundle;

import com.zentemex.yipin.R;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
    }
}
