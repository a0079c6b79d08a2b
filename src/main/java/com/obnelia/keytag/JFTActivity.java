/*
 * Shows a single web page: onCreate inflates the layout, finds its web view and loads the fixed
 * reading address into it, with no other navigation handling.
 */
package com.obnelia.keytag;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

/**
 * Shows the day's Just for Today reading from its publisher's page.
 */
public class JFTActivity extends AppCompatActivity {
    WebView webView;

    private static final String JFT_URL = "https://www.jftna.org/jft/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jft);
        webView = (WebView) findViewById(R.id.jftWebView);
        webView.loadUrl(JFT_URL);
    }
}
