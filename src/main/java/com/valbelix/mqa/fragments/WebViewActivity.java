package com.valbelix.mqa.fragments;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.valbelix.mqa.network.QualityAuditService;

/**
 * The company portal, where an auditor requests schedules.
 */
public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(QualityAuditService.PORTAL_URL);
    }

    @Override
    protected Activity getChildActivity() {
        return this;
    }
}
