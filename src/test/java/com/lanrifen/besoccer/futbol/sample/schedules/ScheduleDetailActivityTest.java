package com.lanrifen.besoccer.futbol.sample.schedules;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.ListView;

import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScheduleDetailActivityTest {
    @Test
    public void aLeagueOpensItsDetailWhoseBridgeLoadsTheRestyledTable() {
        // Review config with no backend: the league list and its detail need no backend answers.
        ScheduleInfoFragment fragment = MainTabs.open("{\"isReview\":true}", 0, ScheduleInfoFragment.class);
        ListView leagues = fragment.getView().findViewById(R.id.listView);
        // The row at position 1 is tapped; its league is compared with adapter item 1 below.
        leagues.performItemClick(null, 1, 1);
        Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), started.getComponent().getClassName());
        LeagueInfo league = (LeagueInfo) started.getSerializableExtra("leagueInfo");
        assertEquals(((LeagueInfo) leagues.getAdapter().getItem(1)).name, league.name);

        ScheduleDetailActivity activity = Robolectric.buildActivity(ScheduleDetailActivity.class, started).setup().get();
        assertEquals(league.name, activity.tvTitle.getText().toString());
        ShadowWebView web = shadowOf(activity.mWebView);
        assertEquals(league.url, web.getLastLoadedUrl());
        // The web view stays hidden while the league page itself loads.
        assertEquals(View.GONE, activity.mWebView.getVisibility());

        WebViewClient client = web.getWebViewClient();
        // When the league page finishes, a javascript: URL is loaded that hands the table HTML to
        // the HTMLOUT bridge.
        client.onPageFinished(activity.mWebView, league.url);
        assertTrue(web.getLastLoadedUrl().startsWith("javascript:window.HTMLOUT.processTableHtml("));
        ((ScheduleDetailActivity.JsBridge) web.getJavascriptInterface("HTMLOUT"))
                .processTableHtml("<tr bgcolor=\"#E1F8CB\"><td>North City</td></tr><tr bgcolor=\"#75B43A\"><td>River United</td></tr>");
        // The bridge's reload is posted to the main looper, so it runs only once the looper is
        // idled.
        shadowOf(getMainLooper()).idle();
        String html = web.getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.startsWith("<table ") && html.endsWith("</table>"));
        // The row colors are replaced, #E1F8CB becoming #D3D3D3 and #75B43A becoming #A9A9A9. The
        // cells stay as they were, and the rows are wrapped in a table.
        assertTrue(html, html.contains("<tr bgcolor=\"#D3D3D3\"><td>North City</td></tr><tr bgcolor=\"#A9A9A9\"><td>River United</td></tr>"));
        assertFalse(html.contains("#E1F8CB") || html.contains("#75B43A"));
        // Loading the restyled table alone does not show the view.
        assertEquals(View.GONE, activity.mWebView.getVisibility());
        // A page finish for a URL other than the league's, here about:blank, makes the view
        // visible.
        client.onPageFinished(activity.mWebView, "about:blank");
        assertEquals(View.VISIBLE, activity.mWebView.getVisibility());
    }
}
