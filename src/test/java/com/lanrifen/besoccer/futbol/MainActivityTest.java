package com.lanrifen.besoccer.futbol;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dallelor.commonLibs.utils.SettingsStore;
import com.dallelor.commonLibs.view.TabBar;
import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.statistics.StatisticsFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * A new server for each test instance, which also points ApiClient at it.
     */
    private final TestBackend backend = new TestBackend();

    /**
     * Declared so that the field initializer may throw IOException.
     */
    public MainActivityTest() throws IOException {
    }

    @After
    public void tearDown() {
        // Stops the server after each test, so the next instance can start its own.
        backend.close();
    }

    /** Starts the main screen as the splash does, after counting the session. */
    public static MainActivity start(Application app, String config) {
        TestBackend.useConfig(app, config);
        // The session is counted first, as the splash does, so the main screen sees at least one
        // session.
        SettingsStore.obtain(app).incrementSessionCount();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private List<String> tabs(String config) {
        TabBar bar = start(app, config).findViewById(R.id.tabBar);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            labels.add(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getText().toString());
        }
        return labels;
    }

    @Test
    public void tabsFollowTheConfig() {
        // With isReview true only three tabs show, even for country vn.
        assertEquals(asList("News", "Schedules", "Standings"), tabs("{\"isReview\":true,\"ip_country\":\"vn\"}"));
        // With isReview false the country decides Watch TV: VN gets it, and us does not.
        assertEquals(asList("News", "Watch TV", "Schedules", "Highlights", "Standings", "Videos"),
                tabs("{\"isReview\":false,\"ip_country\":\"VN\"}"));
        assertEquals(asList("News", "Schedules", "Highlights", "Standings", "Videos"),
                tabs("{\"isReview\":false,\"ip_country\":\"us\"}"));
    }

    @Test
    public void aTabShowsItsFragmentAndBackAsksToQuit() {
        MainActivity main = start(app, "{\"isReview\":false,\"ip_country\":\"vn\"}");
        // No dialog at start, so the dialog checked below comes from back.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        ((TabBar) main.findViewById(R.id.tabBar)).getChildAt(4).performClick();
        // After a tab tap, only one fragment in the content frame may be visible.
        List<Fragment> shown = new ArrayList<>();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.frame_content && f.isVisible()) shown.add(f);
        }
        assertEquals(1, shown.size());
        assertTrue(shown.get(0) instanceof StatisticsFragment);

        main.onBackPressed();
        // Back asks to quit instead of closing at once.
        AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(main.getString(R.string.quit_app), shadowOf(quit).getMessage());
        quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Finishing may be posted, so the looper runs until it has happened.
        TestBackend.idleUntil(main::isFinishing);
    }

    @Test
    public void aNewerRequiredVersionAsksToUpdate() {
        // lastVersion 2 counts as newer here, so the update dialog shows even with isReview true.
        start(app, "{\"isReview\":true,\"lastVersion\":2}");
        assertEquals(app.getString(R.string.require_update_app),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }
}
