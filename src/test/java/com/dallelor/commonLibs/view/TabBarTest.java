package com.dallelor.commonLibs.view;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class TabBarTest {
    private final TabBar bar = new TabBar(RuntimeEnvironment.getApplication(), null);

    /**
     * Each tab's second child is its label, and its text color marks the selected tab.
     */
    private List<Integer> colors() {
        List<Integer> colors = new ArrayList<>();
        for (int i = 0; i < bar.getChildCount(); i++) {
            colors.add(((TextView) ((ViewGroup) bar.getChildAt(i)).getChildAt(1)).getCurrentTextColor());
        }
        return colors;
    }

    @Test
    public void theSelectedTabTakesTheActiveColorAndOnlyTapsNotify() {
        List<Integer> taps = new ArrayList<>();
        bar.createTab("News", android.R.drawable.ic_menu_info_details);
        bar.createTab("Schedules", android.R.drawable.ic_menu_agenda);
        bar.createTab("Videos", android.R.drawable.ic_media_play);
        bar.setActiveColor(Color.RED);
        bar.setInactiveColor(Color.GRAY);
        bar.setOnTabSelectListener(taps::add);
        // Selecting in code recolors the tabs but does not call the listener.
        bar.setSelectedTabIndex(1);
        assertEquals(asList(Color.GRAY, Color.RED, Color.GRAY), colors());
        assertTrue(taps.isEmpty());
        // A tap both recolors the tabs and reports the tab's index.
        bar.getChildAt(2).performClick();
        assertEquals(asList(Color.GRAY, Color.GRAY, Color.RED), colors());
        assertEquals(asList(2), taps);
    }
}
