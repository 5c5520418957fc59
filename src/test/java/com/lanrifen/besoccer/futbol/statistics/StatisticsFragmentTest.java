package com.lanrifen.besoccer.futbol.statistics;

import android.view.View;
import android.webkit.WebViewClient;

import com.lanrifen.besoccer.futbol.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StatisticsFragmentTest {
    @Test
    public void theTablePageLoadsAndOnlyTablePagesMayLoadInIt() {
        StatisticsFragment fragment = MainTabs.open("{\"isReview\":true}", 0, StatisticsFragment.class);
        String page = shadowOf(fragment.webView).getLastLoadedUrl();
        // The message shows the loaded URL when the check fails.
        assertTrue(page, page.startsWith("https://") && page.endsWith("/table"));

        WebViewClient client = shadowOf(fragment.webView).getWebViewClient();
        client.onPageStarted(fragment.webView, page, null);
        assertEquals(View.VISIBLE, fragment.progressBar.getVisibility());
        client.onPageFinished(fragment.webView, page);
        // Finishing the page runs a javascript: URL in it. The page is shown and the spinner
        // hidden only after 500 ms.
        assertTrue(shadowOf(fragment.webView).getLastLoadedUrl().startsWith("javascript:"));
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, fragment.webView.getVisibility());
        assertEquals(View.GONE, fragment.progressBar.getVisibility());

        String other = "https://www.theguardian.com/football/laligafootball/table";
        // Both shouldOverrideUrlLoading overloads must agree: only a URL ending in "/table" stays
        // in the WebView, and anything else, such as a script that merely contains "table", is
        // blocked.
        assertFalse(client.shouldOverrideUrlLoading(fragment.webView, MainTabs.request(other)));
        assertFalse(client.shouldOverrideUrlLoading(fragment.webView, other));
        for (String away : new String[]{"https://www.theguardian.com/football", "https://ads.example.com/table.js"}) {
            assertTrue(away, client.shouldOverrideUrlLoading(fragment.webView, MainTabs.request(away)));
            assertTrue(away, client.shouldOverrideUrlLoading(fragment.webView, away));
        }
    }
}
