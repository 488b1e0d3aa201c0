/*
 * Shows a web page in a WebView. onInitViews installs the layout, turns on JavaScript and DOM
 * storage, sets the client, applies the optional title and loads getUrl(). The client keeps http
 * and https URLs in the view and sends any other URL to an ACTION_VIEW intent. It also shows the
 * progress view from page start to page finish. Back first walks the page history. getUrl is
 * protected, so a subclass can supply another page.
 */
package com.draladex.app.webview;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.draladex.R;
import com.draladex.app.common.base.BaseActivity;

/**
 * Shows the web page of the intent's data URI, titled with EXTRA_TITLE. http(s) links stay in the
 * page; other schemes (mailto:, tel:, market:...) are handed to the app that opens them.
 */
public class WebViewActivity extends BaseActivity {

    /**
     * The key is prefixed with the class name, so it cannot clash with other extras on the intent.
     */
    public static final String EXTRA_TITLE = WebViewActivity.class.getName() + ".EXTRA_TITLE";

    protected WebView mWebView;
    private View mPgbLoading;

    private final WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning false lets the WebView load the URL itself.
            if (url.startsWith("http://") || url.startsWith("https://")) {
                return false;
            }
            try {
                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception ignored) {
                // no app opens this scheme: the link does nothing
            }
            // Returning true stops the WebView from loading the URL, whether or not an app took
            // it.
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // mPgbLoading is assigned in onInitViews before loadUrl, so it is set before any page
            // event.
            mPgbLoading.setVisibility(View.VISIBLE);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mPgbLoading.setVisibility(View.GONE);
        }
    };

    @Override
    protected void onInitViews(Bundle savedInstanceState) {
        super.onInitViews(savedInstanceState);
        setContentView(R.layout.webview);
        mPgbLoading = findViewById(R.id.pgbLoading);
        mWebView = findViewById(R.id.webView);
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        mWebView.setWebViewClient(mWebViewClient);

        String title = getIntent().getStringExtra(EXTRA_TITLE);
        if (title != null) {
            setTitle(title);
        }
        String url = getUrl();
        // With no data URI, nothing is loaded and the screen stays blank under its title.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    /** The page to show: the intent's data URI. */
    protected String getUrl() {
        return getIntent().getDataString();
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history while there is any, and only leaves the screen once
        // none is left.
        if (mWebView != null && mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }
}
