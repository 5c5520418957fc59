/*
 * Drives the two page loads of ScheduleDetailActivity. The first finished load injects table
 * extraction, and the second reveals the result. The activity's loading indicator is shown at each
 * page start and hidden at each page finish.
 */
package com.lanrifen.besoccer.futbol.sample.schedules;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;

import com.dallelor.commonLibs.utils.AlertWebView;

class ScheduleDetailWebClient extends AlertWebView.LinkInterceptClient {
    final ScheduleDetailActivity detailActivity;

    /**
     * LinkInterceptClient is an inner class of AlertWebView, so the qualified super call supplies
     * the web view as its enclosing instance.
     */
    ScheduleDetailWebClient(ScheduleDetailActivity activity, AlertWebView currentWebView) {
        currentWebView.super();
        detailActivity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        detailActivity.hideLoading();
        if (!detailActivity.pageLoaded) {
            // For example, a tableIndex of 2 reads the inner HTML of the third table on the page
            // and passes it to JsBridge.processTableHtml.
            String javascript = "javascript:window.HTMLOUT.processTableHtml(document.getElementsByTagName('table')["
                    + detailActivity.leagueInfo.tableIndex +
                    "].innerHTML);";
            view.loadUrl(javascript);
        } else {
            detailActivity.mWebView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        detailActivity.showLoading();
    }
}
