/*
 * Shows a league-table web page in a WebView and keeps it hidden behind a progress bar until the
 * page has loaded and been tidied. onCreateView binds the views, then configureWebView applies the
 * settings and installs a client, and only after that is the page loaded. On each page start the
 * client hides the view. When the page finishes it runs hideSiteChrome, then reveals the view half
 * a second later. The view itself loads only URLs that end in "/table" and cancels every other
 * navigation.
 */
package com.lanrifen.besoccer.futbol.statistics;

import android.annotation.TargetApi;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrifen.besoccer.futball.R;

import hud.ProgressFragment;

public class StatisticsFragment extends ProgressFragment {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Injects JavaScript that hides the element with id bannerandheader, the first footer and the
     * first element of each listed class. It needs the JavaScript setting from configureWebView.
     * The statements run in order, so if one lookup finds nothing, the hides after it do not run.
     */
    private void hideSiteChrome() {
        webView.loadUrl("javascript:(function() { document.getElementById('bannerandheader').style.display = 'none';"
                + "document.getElementsByTagName('footer')[0].style.display='none';"
                + "document.getElementsByClassName('facia-container')[0].style.display='none';"
                + "document.getElementsByClassName('site-message')[0].style.display='none';"
                + "document.getElementsByClassName('message type-bottom')[0].style.display='none';"
                + "})()");
    }

    private void configureWebView() {
        // The view starts hidden so the page is not seen before hideSiteChrome has run; revealPage
        // later makes it visible.
        webView.setVisibility(View.GONE);
        webView.setBackgroundColor(Color.WHITE);
        // Overview mode together with the wide viewport lays the page out at its full width and
        // zooms out to fit the screen.
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // JavaScript must be on, or the snippet injected by hideSiteChrome has no effect.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setAppCacheEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);

        WebViewClient webViewClient = new WebViewClient() {
            @Override
            public void onPageFinished(final WebView view, String url) {
                super.onPageFinished(view, url);
                hideSiteChrome();
                // The view stays hidden for another 500 ms after the script is injected, then it
                // becomes visible and the progress bar goes away.
                view.postDelayed(() -> {
                    revealPage(view);
                }, 500);
            }

            private void revealPage(final WebView view) {
                view.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // Every navigation hides the view again, so each page repeats the hide, tidy and
                // reveal cycle.
                view.setVisibility(View.GONE);
                progressBar.setVisibility(View.VISIBLE);
            }

            // Only the table page is allowed to load inside the view.
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                String url = request.getUrl().toString();
                // Returning false lets the WebView load the URL itself, and true cancels the load.
                // For example, ".../table" loads, but ".../table?page=2" does not end with
                // "/table" and is dropped.
                if (url.endsWith("/table")) {
                    return false;
                }
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Counterpart for older API levels that receive the URL as a string; it applies
                // the same "/table" rule.
                if (url.endsWith("/table")) {
                    return false;
                }
                return true;
            }
        };
        webView.setWebViewClient(webViewClient);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_statistics, container, false);
        ButterKnife.bind(this, root);
        configureWebView();
        // The client is installed before this call, so the first page already gets the
        // hide-and-reveal handling.
        webView.loadUrl("https://www.theguardian.com/football/premierleague/table");
        return root;
    }
}
