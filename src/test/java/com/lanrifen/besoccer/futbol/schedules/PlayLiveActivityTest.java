package com.lanrifen.besoccer.futbol.schedules;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelor.commonLibs.view.VideoWebView;
import com.google.android.exoplayer2.ui.PlayerView;
import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.match.Match;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.InetSocketAddress;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PlayLiveActivityTest {

    /**
     * Returns the URI of the media item the player is currently on.
     */
    private static String playing(PlayerView player) {
        return player.getPlayer().getCurrentMediaItem().playbackProperties.uri.toString();
    }

    @Test
    public void linksPlayDirectlyThroughTheResolverOrInTheWebView() throws Exception {
        // The stream host, apart from the app's backend: it notes the Referer of each request.
        Map<String, String> referers = new ConcurrentHashMap<>();
        // Port 0 lets the system pick a free port, which is read back below.
        HttpServer streams = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        streams.createContext("/", exchange -> {
            // "" + turns a missing Referer into the text "null", because ConcurrentHashMap refuses
            // null values.
            referers.put(exchange.getRequestURI().getPath(), "" + exchange.getRequestHeaders().getFirst("Referer"));
            // This is a minimal, complete HLS playlist, just enough for the player to request and
            // prepare it.
            byte[] body = "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXT-X-ENDLIST\n".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        streams.start();
        String host = "http://127.0.0.1:" + streams.getAddress().getPort();
        // The controller is kept outside the try so finally can destroy the activity, releasing
        // its player, before the stream server stops.
        ActivityController<PlayLiveActivity> controller = null;
        try (TestBackend backend = new TestBackend()) {
            // There are three kinds of link. "HD" is a direct playlist with its own referer.
            // "Server 2" is of type getm3u8: its page is fetched and the video src inside is
            // played. "Web" opens in the web view.
            backend.on("/api/football/upcoming-detail?id=7", 200, "{\"content\":\"<p>Preview #1: 100% ready</p>\",\"playLinks\":["
                    + "{\"title\":\"HD\",\"link\":\"" + host + "/live/7.m3u8\",\"referer\":\"http://site.test/\"},"
                    + "{\"title\":\"Server 2\",\"link\":\"" + backend.url("/api/getm3u8/7") + "\",\"type\":\"getm3u8\"},"
                    + "{\"title\":\"Web\",\"link\":\"https://site.test/live/7\",\"type\":\"web\"}]}")
                    .on("/api/getm3u8/7", 200, "<video src=\"" + host + "/hls/7b.m3u8?t=1\"></video>");
            TestBackend.useConfig(RuntimeEnvironment.getApplication(), "{\"isReview\":false}");
            Match match = new Match();
            match.matchId = "7";
            match.homeTeamName = "North";
            match.awayTeamName = "South";
            controller = Robolectric.buildActivity(PlayLiveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PlayLiveActivity.class).putExtra("match", match)).setup();
            PlayLiveActivity activity = controller.get();
            ListView links = activity.findViewById(R.id.layoutLinks);
            PlayerView player = activity.findViewById(R.id.playerView);
            VideoWebView web = activity.findViewById(R.id.videoWebView);
            // The first link plays by itself. The test waits until its playlist has actually been
            // requested.
            TestBackend.idleUntil(() -> links.getAdapter() != null && referers.containsKey("/live/7.m3u8"));

            assertEquals(3, links.getAdapter().getCount());
            assertEquals("Server 2", ((TextView) links.getAdapter().getView(1, null, links)).getText().toString());
            assertEquals(host + "/live/7.m3u8", playing(player));
            // The link's referer field is sent as the Referer header of the stream request.
            assertEquals("http://site.test/", referers.get("/live/7.m3u8"));
            assertEquals(View.VISIBLE, player.getVisibility());
            assertEquals("<p>Preview #1: 100% ready</p>", shadowOf((WebView) activity.findViewById(R.id.contentWebView)).getLastLoadDataWithBaseURL().data);

            shadowOf(links).performItemClick(1);
            // Waits for the resolved playlist request before reading what the player holds.
            TestBackend.idleUntil(() -> referers.containsKey("/hls/7b.m3u8"));
            assertEquals(host + "/hls/7b.m3u8?t=1", playing(player));

            // A web link shows the web view and hides the player.
            shadowOf(links).performItemClick(2);
            assertEquals("https://site.test/live/7", shadowOf(web.webView).getLastLoadedUrl());
            assertEquals(View.VISIBLE, web.getVisibility());
            assertEquals(View.GONE, player.getVisibility());
        } finally {
            // The activity is destroyed first, so the player stops requesting before the server
            // goes away.
            if (controller != null) controller.destroy();
            streams.stop(0);
        }
    }

    @Test
    public void aDetailWithoutContentHidesTheContentView() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // The answer has no content field and no links.
            backend.on("/api/football/upcoming-detail?id=8", 200, "{\"playLinks\":[]}");
            TestBackend.useConfig(RuntimeEnvironment.getApplication(), "{\"isReview\":false}");
            Match match = new Match();
            match.matchId = "8";
            PlayLiveActivity activity = Robolectric.buildActivity(PlayLiveActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), PlayLiveActivity.class).putExtra("match", match)).setup().get();
            View videoLayout = activity.findViewById(R.id.videoLayout);
            // With no links the video layout is hidden. Waiting for that means the answer has been
            // handled.
            TestBackend.idleUntil(() -> videoLayout.getVisibility() == View.GONE);
            assertEquals(View.GONE, activity.findViewById(R.id.contentWebView).getVisibility());
        }
    }
}
