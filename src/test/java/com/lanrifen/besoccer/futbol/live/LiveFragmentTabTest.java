package com.lanrifen.besoccer.futbol.live;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.highlights.HighlightsFragment;
import com.lanrifen.besoccer.futbol.schedules.SchedulesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTabTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The tab titles shown, after checking that each page holds its tab's fragment. */
    private List<String> tabs(String config) {
        // The config is set before the fragment is created, because the tabs are built from it
        // when the view is made.
        TestBackend.useConfig(app, config);
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        LiveFragmentTab live = new LiveFragmentTab();
        // commitNow creates the view synchronously, so getView is ready on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, live).commitNow();
        // Child 0 of the sliding tabs view is the strip, which holds one title view per tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) live.getView().findViewById(R.id.sliding_tabs)).getChildAt(0);
        ViewPager pager = live.getView().findViewById(R.id.viewpager);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            titles.add(((TextView) strip.getChildAt(i)).getText().toString());
            Object page = ((LiveFragmentTab.TabPagerAdapter) pager.getAdapter()).getItem(i);
            // Page 0 must be the schedules fragment; any later page must be the highlights
            // fragment.
            assertTrue((i == 0 ? SchedulesFragment.class : HighlightsFragment.class).isInstance(page));
        }
        return titles;
    }

    @Test
    public void upcomingAndHighlightsOnlyUpcomingInReview() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            assertEquals(asList("Upcoming", "Highlights"), tabs("{\"isReview\":false}"));
            // In review mode the Highlights tab is dropped from both the strip and the pager, not
            // just hidden.
            assertEquals(asList("Upcoming"), tabs("{\"isReview\":true}"));
        }
    }
}
