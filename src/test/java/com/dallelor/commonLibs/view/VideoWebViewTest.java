package com.dallelor.commonLibs.view;

import android.app.Activity;
import android.view.View;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.lanrifen.besoccer.futbol.MainTabs.request;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoWebViewTest {
    @Test
    public void adRequestsGetAnEmptyAnswerAndAdPagesDoNotLoad() throws Exception {
        VideoWebView view = new VideoWebView(Robolectric.buildActivity(Activity.class).setup().get());
        // The client that VideoWebView registered on its inner web view.
        WebViewClient client = shadowOf(view.webView).getWebViewClient();
        // Listed hosts and their subdomains, in any case, are ads.
        for (String ad : new String[]{"https://doubleclick.net/ad.js", "https://pagead2.GoogleSyndication.com/ad.js"}) {
            // A read of -1 means the answer has an empty body.
            assertEquals(ad, -1, client.shouldInterceptRequest(view.webView, request(ad)).getData().read());
            // Both the URL and request overloads of each callback must agree.
            assertEquals(ad, -1, client.shouldInterceptRequest(view.webView, ad).getData().read());
            // Ad pages are refused as navigations too, not only as page resources.
            assertTrue(ad, client.shouldOverrideUrlLoading(view.webView, request(ad)));
            assertTrue(ad, client.shouldOverrideUrlLoading(view.webView, ad));
        }
        // A host that only contains a listed name, and streams even on an ad host, pass.
        for (String page : new String[]{"https://doubleclick.net.example.org/page", "https://notdoubleclick.net/page", "https://doubleclick.net/live.m3u8"}) {
            // Null lets WebView load the resource itself.
            assertNull(page, client.shouldInterceptRequest(view.webView, request(page)));
            assertNull(page, client.shouldInterceptRequest(view.webView, page));
            // False lets the navigation go on inside the view.
            assertFalse(page, client.shouldOverrideUrlLoading(view.webView, request(page)));
            assertFalse(page, client.shouldOverrideUrlLoading(view.webView, page));
        }
    }

    @Test
    public void backFromFullscreenTellsThePageThatItsVideoViewIsGone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VideoWebView view = new VideoWebView(activity);
        RelativeLayout full = new RelativeLayout(activity);
        view.setVideoFullLayout(full);
        int[] hidden = {0};
        // The callback counts how often the page is told its custom view is hidden.
        view.webChromeClient.onShowCustomView(new View(activity), () -> hidden[0]++);
        assertEquals(View.VISIBLE, full.getVisibility());

        // Back while full screen is consumed, and it leaves full screen.
        assertTrue(view.onBackPress());
        assertEquals(1, hidden[0]);
        assertEquals(View.GONE, full.getVisibility());
        // The custom view is removed, not just hidden.
        assertEquals(0, full.getChildCount());
        assertFalse(view.isFullScreen);
    }
}
