package com.lanrifen.besoccer.futbol.tv;

import android.content.Intent;
import android.view.View;

import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futbol.highlights.PlayLink;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVPlayerActivityTest {
    @Test
    public void playsTheStreamOpensAPageLinkAndShowsTheSchedule() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            backend.on("/api/mobitv/channel-schedules-page", 200, "<p>18:00 Cup final</p>");
            TVChannel channel = new TVChannel();
            channel.channelId = "c1";
            channel.channelName = "Sport One";
            // The first stream is an .m3u8 served by the backend and starts in the player. The
            // second is a web page, which only the web view can show.
            channel.streams = Arrays.asList(link(backend.url("/live/c1.m3u8")), link("https://example.org/tv/c1"));
            TVPlayerActivity activity = Robolectric.buildActivity(TVPlayerActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), TVPlayerActivity.class).putExtra("tvChanel", channel)).setup().get();

            assertEquals(View.VISIBLE, activity.playerView.getVisibility());
            assertEquals(View.GONE, activity.videoWebView.getVisibility());
            assertEquals(channel.streams.get(0).link, activity.playerView.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString());

            // Picks the second link (position 1); the view argument is null.
            activity.layoutLinks.performItemClick(null, 1, 1);
            assertEquals(View.VISIBLE, activity.videoWebView.getVisibility());
            assertEquals(View.GONE, activity.playerView.getVisibility());
            assertEquals("https://example.org/tv/c1", shadowOf(activity.videoWebView.webView).getLastLoadedUrl());

            // The schedule HTML from the backend must reach contentWebView unchanged.
            TestBackend.idleUntil(() -> shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL() != null);
            assertEquals("<p>18:00 Cup final</p>", shadowOf(activity.contentWebView).getLastLoadDataWithBaseURL().data);
            // The space in the channel name is sent form-encoded, as "+".
            assertTrue(backend.requests.toString(), backend.requests.contains("/api/mobitv/channel-schedules-page?channelId=c1&channelName=Sport+One"));
        }
    }

    private static PlayLink link(String url) {
        PlayLink link = new PlayLink();
        // The title is the URL itself, since the test has no other label to give it.
        link.title = url;
        link.link = url;
        return link;
    }
}
