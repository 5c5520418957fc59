/*
 * Shows one league's table extracted from a web page. onCreate binds the views, shows a banner ad
 * and reads the LeagueInfo extra, which the launching intent must carry. It then loads the league
 * URL into a hidden WebView. When that page finishes, ScheduleDetailWebClient runs JavaScript that
 * sends one table's inner HTML to JsBridge. JsBridge recolours the table, wraps it in a styled
 * table tag and loads it as a new document. That second load finishes with pageLoaded already
 * true, so the client makes the WebView visible. pageLoaded is the state the bridge and the client
 * share.
 */
package com.lanrifen.besoccer.futbol.sample.schedules;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lib.common.base.BaseActivity;

import com.dallelor.commonLibs.utils.AlertWebView;
import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.futball.R;

import java.util.Objects;

public class ScheduleDetailActivity extends BaseActivity {

    LeagueInfo leagueInfo;
    @BindView(R.id.adViewContainer) RelativeLayout adViewContainer;
    @BindView(R.id.webView) AlertWebView mWebView;
    AdManager adManager;
    @BindView(R.id.ab_title) TextView tvTitle;

    @SuppressLint({"AddJavascriptInterface", "SetJavaScriptEnabled"})
    private void setupWebView() {
        // Kept hidden while the full source page loads, so only the extracted table is ever shown.
        mWebView.setVisibility(View.GONE);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // The name "HTMLOUT" must match window.HTMLOUT in the script that ScheduleDetailWebClient
        // injects.
        mWebView.addJavascriptInterface(new JsBridge(), "HTMLOUT");
        mWebView.setWebViewClient(new ScheduleDetailWebClient(this, Objects.requireNonNull(mWebView)));
        mWebView.loadUrl(leagueInfo.url);
    }

    @OnClick(R.id.btnBack)
    void click(View target) {
        if (target.getId() == R.id.btnBack) {
            onBackPressed();
        }
    }

    /**
     * Set by JsBridge once the table has been captured. After that, ScheduleDetailWebClient treats
     * the next page finish as the extracted table and reveals it.
     */
    boolean pageLoaded = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_schedule_detail);
        ButterKnife.bind(this);

        adManager = new AdManager(this);
        adManager.getAdProvider().showBanner(adViewContainer);

        leagueInfo = (LeagueInfo) getIntent().getSerializableExtra("leagueInfo");
        tvTitle.setText(leagueInfo.name);
        setupWebView();

    }

    /**
     * Receives the table markup from the page's JavaScript and reloads it as a standalone styled
     * document.
     */
    class JsBridge {
        /**
         * Opening tag only; loadTable appends the closing tag. innerHTML of a table excludes the
         * table element itself, so a new one has to be supplied.
         */
        String tableStyle = "<table border=\"1\" style=\"font-family: Arial, Helvetica, sans-serif; " +
                "font-size: 12px; color: #000000; font-style: normal; " +
                "font-variant-ligatures: normal; font-variant-caps: normal; " +
                "font-weight: 400; letter-spacing: normal; orphans: 2; " +
                "text-indent: 0px; text-transform: none; white-space: normal; " +
                "widows: 2; word-spacing: 0px; -webkit-text-stroke-width: 0px; " +
                "text-decoration-style: initial; text-decoration-color: initial; " +
                "border-collapse: collapse; border: 1px double #D3D3D3; margin: 0px; " +
                "background-color: rgb(255, 255, 255)\">";

        private void loadTable(String tableHtml) {
            String html = tableStyle + tableHtml + "</table>";
            // With a null base URL, relative links in the table do not resolve against the
            // original site; "about:blank" is recorded as the history URL.
            mWebView.loadDataWithBaseURL(null, html, "text/html",
                    "UTF-8", "about:blank");
        }

        /**
         * JavaScript-interface calls arrive off the UI thread, so the reload is posted to the
         * WebView instead of being run here.
         */
        @JavascriptInterface
        public void processTableHtml(final String html) {
            // Must be set before the reload is posted. Otherwise the reload's onPageFinished would
            // inject the script again instead of showing the view.
            pageLoaded = true;
            // The first replacement switches that colour to #D3D3D3, the same colour as the border
            // in tableStyle.
            String replacedTable = html.replace("#E1F8CB", "#D3D3D3");
            replacedTable = replacedTable.replace("#75B43A", "#A9A9A9");

            final String finalReplacedTable = replacedTable;
            mWebView.post(() -> loadTable(finalReplacedTable));
        }
    }
}
