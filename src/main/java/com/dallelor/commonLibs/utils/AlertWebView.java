/*
 * A WebView with a white background whose client catches link taps: app-details store links with
 * an id parameter go to IntentHelper.openStoreLink, and on the string callback every other link
 * goes to IntentHelper.openUrl, so the view never loads it itself.
 */
package com.dallelor.commonLibs.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AlertWebView extends WebView {
    public AlertWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupWebView();
    }

    private void setupWebView() {
        setWebViewClient(new LinkInterceptClient());
        setBackgroundColor(Color.WHITE);
    }

    public class LinkInterceptClient extends WebViewClient {

        /**
         * Returns true only when the URL contains the store details path and has an id parameter
         * that was handed on; null, other URLs and any exception while parsing or opening give
         * false.
         */
        public boolean handleStoreLink(String url) {
            if (url != null) {
                if (url.contains("play.google.com/store/apps/details")) {
                    try {
                        Uri uri = Uri.parse(url);
                        String packageName = uri.getQueryParameter("id");
                        if (packageName != null) {
                            IntentHelper.openStoreLink(getContext(), packageName);
                            return true;
                        }
                    } catch (Exception e) {

                    }
                }
                return false;
            } else {
                return false;
            }
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (!handleStoreLink(url)) {
                IntentHelper.openUrl(getContext(), url);
            }
            // True tells the WebView not to load the URL itself, whichever branch ran.
            return true;
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            if (handleStoreLink(request.getUrl().toString())) {
                return true;
            } else {
                // Non-store links go to the base client, whose result decides whether the WebView
                // loads them.
                return super.shouldOverrideUrlLoading(view, request);
            }
        }
    }

}
