package com.fenralor.ai;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

/** The launcher: shows the app's page, whose script WeChat's results are handed to. */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        ZeroSDK.getInstance().init(this, webView);
        webView.loadUrl(getString(R.string.home_url));
    }
}
