/*
 * Shows an ad's page. The parcelable QInfo in extra "name" supplies a URL, which is loaded in the
 * WebView with JavaScript on. With no QInfo or no URL, the page stays blank.
 */
package com.galnorix.game.gameleveling.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.galnorix.game.gameleveling.R;
import com.galnorix.game.gameleveling.info.QInfo;

/**
 * 广告详情：打开广告（extra "name" 的 QInfo）的网址
 */
public class WebViewActivity extends ProActivity {
    @BindView(R.id.tool_bar)
    Toolbar toolBar;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.web_view)
    WebView webView;

    @Override
    public int getContextId() {
        return R.layout.web_view_layout;
    }

    @Override
    public void initAllMembersView(Bundle savedInstanceState) {
        initTool(toolBar);
        title.setText("详情");
        QInfo qInfo = getIntent().getParcelableExtra("name");
        webView.getSettings().setJavaScriptEnabled(true);
        // A WebViewClient keeps link navigation inside this WebView instead of handing URLs to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (qInfo != null && qInfo.getUrl() != null) {
            webView.loadUrl(qInfo.getUrl());
        }
    }

    @Override
    public void handler(Message msg) {
    }
}
