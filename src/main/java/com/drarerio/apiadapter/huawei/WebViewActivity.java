/*
 * Activity that fills its screen with a single WebView and loads one page, named by a string
 * resource that is looked up at run time.
 */
package com.drarerio.apiadapter.huawei;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows the help page that MyBaseDialog's link opens; its address is the string help_url.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        // The resource is found by name, not through R.string; getIdentifier gives 0 for a missing
        // name, and getString(0) then throws.
        webView.loadUrl(getString(getResources().getIdentifier("help_url", "string", getPackageName())));
    }
}
