package com.dallelor.commonLibs.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lanrifen.besoccer.futbol.MainTabs.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlertWebViewTest {
    @Test
    public void storeLinksOpenTheStoreAndOtherLinksLeaveTheView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AlertWebView view = new AlertWebView(activity, null);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // Each case pairs a clicked link with the URI the started activity must view. A store
        // details link with an id becomes a market: link, and one without an id opens as it is.
        String[][] cases = {
                {"https://play.google.com/store/apps/details?id=org.example.app&hl=en", "market://details?id=org.example.app"},
                {"https://play.google.com/store/apps/details?hl=en", "https://play.google.com/store/apps/details?hl=en"},
                {"https://example.org/news", "https://example.org/news"}};
        for (String[] link : cases) {
            assertTrue(client.shouldOverrideUrlLoading(view, link[0]));
            // Both the string and request overloads are checked, and each starts its own activity.
            assertTrue(client.shouldOverrideUrlLoading(view, request(link[0])));
            // Two started activities per link, one for each overload above.
            for (int i = 0; i < 2; i++) {
                Intent opened = shadowOf(activity).getNextStartedActivity();
                assertEquals(Intent.ACTION_VIEW, opened.getAction());
                assertEquals(Uri.parse(link[1]), opened.getData());
            }
        }
    }
}
