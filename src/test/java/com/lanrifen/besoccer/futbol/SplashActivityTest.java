package com.lanrifen.besoccer.futbol;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.config.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void savesTheConfigAndOpensMain() throws Exception {
        // An empty config is stored first, so the saved values checked below can only come from
        // the backend's answer.
        TestBackend.useConfig(app, "{}");
        try (TestBackend backend = new TestBackend()) {
            backend.on("/api/app/config", 200, "{\"isReview\":false,\"ip_country\":\"vn\",\"lastVersion\":5}");
            SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
            // The config request answers off the main thread, so the test waits until the splash
            // has finished before it looks for the next activity.
            TestBackend.idleUntil(splash::isFinishing);
            Intent next = shadowOf(splash).getNextStartedActivity();
            assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
            AppSettings settings = AppSettings.getInstance(app);
            assertFalse(settings.reviewMode);
            assertEquals("vn", settings.ipCountry);
            assertEquals(5, settings.lastVersion);
        }
    }

    @Test
    public void anErrorAnswerShowsItsMessage() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            backend.on("/api/app/config", 503, "{\"code\":\"503\",\"message\":\"Down for maintenance\"}");
            // The message field of an error body is shown as the page's HTML data.
            assertEquals("Down for maintenance", errorPage());
            // an answer that is not an error body shows the connection message
            backend.on("/api/app/config", 502, "Bad gateway");
            assertEquals(app.getString(R.string.error_connect_server), errorPage());
        }
    }

    /**
     * A fresh splash is built on each call, so it fetches whatever answer is set for the config
     * path at that moment. An error must show the page and start no activity.
     */
    private String errorPage() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        WebView web = splash.findViewById(R.id.webView);
        TestBackend.idleUntil(() -> web.getVisibility() == View.VISIBLE);
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        // This is the HTML passed to loadDataWithBaseURL.
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }
}
