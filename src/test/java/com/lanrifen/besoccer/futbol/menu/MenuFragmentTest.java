package com.lanrifen.besoccer.futbol.menu;

import android.content.Intent;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.Gravity;

import java.time.Duration;

import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainActivity;
import com.lanrifen.besoccer.futbol.MainActivityTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuFragmentTest {
    private MainActivity main;

    /**
     * Returns null when the tap started no activity.
     */
    private Intent tap(int id) {
        main.findViewById(id).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    /** Runs the drawer's slide: it moves on each drawn frame. */
    private void settle() {
        // The drawer only moves when a frame is drawn, so idling alone would leave it in place. 50
        // frames of 20 ms each give one second of slide.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(new Canvas());
        }
    }

    @Test
    public void entriesStartTheirIntentsAndCloseClosesTheDrawer() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            main = MainActivityTest.start(RuntimeEnvironment.getApplication(), "{\"isReview\":false}");
            // The same store path is used by the market link and the web share link.
            String store = "details?id=" + main.getPackageName();

            Intent feedback = tap(R.id.feedback);
            assertEquals(Intent.ACTION_SENDTO, feedback.getAction());
            assertEquals("mailto:support@mail.example", feedback.getDataString());
            assertEquals("market://" + store, tap(R.id.rate).getDataString());
            Intent share = tap(R.id.share);
            assertEquals(Intent.ACTION_CHOOSER, share.getAction());
            Intent shared = share.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals(Intent.ACTION_SEND, shared.getAction());
            // Only the end of the share text is fixed; any text before the link is not checked.
            assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/" + store));
            assertEquals("https://about.example/home", tap(R.id.website).getDataString());
            assertEquals("http://stream.example", tap(R.id.live).getDataString());

            main.openDrawer();
            settle();
            assertTrue(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
            // Close starts no activity; it only shuts the drawer.
            assertNull(tap(R.id.close));
            settle();
            assertFalse(main.drawerLayout.isDrawerOpen(Gravity.LEFT));
        }
    }
}
