package com.lanrifen.besoccer.futbol.highlights;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayHighlightActivityTest {

    @Test
    public void detailFillsTheScreenAndLinksLoadAsUrlOrHtml() throws Exception {
        // The iframe holds %2C and #, which would be mangled if it were treated as a URL. The test
        // checks it comes back unchanged.
        String iframe = "<iframe src=\"https://video.test/embed/9?t=1%2C5#start\"></iframe>";
        try (TestBackend backend = new TestBackend()) {
            // The content holds #, % and é, and must reach the content view exactly as sent. The
            // first link has spaces around it.
            backend.on("/api/football/highlight/9", 200, "{\"content\":\"<p>Report #2: 90% é</p>\",\"desc\":\"Two late goals\","
                    + "\"playLinks\":[{\"title\":\"Full match\",\"link\":\" https://video.test/9 \"},"
                    + "{\"title\":\"Embed\",\"link\":\"" + iframe.replace("\"", "\\\"") + "\"}]}");
            // The config is set to non-review before the activity is built.
            TestBackend.useConfig(RuntimeEnvironment.getApplication(), "{\"isReview\":false}");
            MatchHighlight highlight = new MatchHighlight();
            highlight.matchId = "9";
            highlight.title = "North 2-1 South";
            PlayHighlightActivity activity = Robolectric.buildActivity(PlayHighlightActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PlayHighlightActivity.class).putExtra("match", highlight)).setup().get();
            ListView links = activity.findViewById(R.id.layoutLinks);
            TextView desc = activity.findViewById(R.id.tvDesc);
            WebView player = ((VideoWebView) activity.findViewById(R.id.videoWebView)).webView;
            // The links adapter is set only once the detail answer has arrived.
            TestBackend.idleUntil(() -> links.getAdapter() != null);

            assertEquals(2, links.getAdapter().getCount());
            assertEquals("Embed", ((TextView) links.getAdapter().getView(1, null, links)).getText().toString());
            assertEquals("Two late goals", desc.getText().toString());
            assertEquals("<p>Report #2: 90% é</p>", shadowOf((WebView) activity.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL().data);
            // The first link is loaded by itself, with its surrounding spaces trimmed.
            assertEquals("https://video.test/9", shadowOf(player).getLastLoadedUrl());

            shadowOf(links).performItemClick(1);
            // A link that is markup rather than a URL is loaded as HTML data, not as a URL.
            assertEquals(iframe, shadowOf(player).getLastLoadDataWithBaseURL().data);
        }
    }
}
