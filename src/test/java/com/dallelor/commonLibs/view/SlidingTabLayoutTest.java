package com.dallelor.commonLibs.view;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SlidingTabLayoutTest {
    @Test
    public void titlesFollowThePagerAndTheSelectedOneStaysInView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ViewPager pager = new ViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            public int getCount() { return 5; }
            // Long titles make five tabs wider than the screen, so the strip has to scroll.
            public CharSequence getPageTitle(int position) { return "Match day number " + position; }
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) { return view == object; }
            @NonNull public Object instantiateItem(@NonNull ViewGroup container, int position) {
                TextView page = new TextView(activity);
                container.addView(page);
                return page;
            }
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) { container.removeView((View) object); }
        });
        SlidingTabLayout tabs = new SlidingTabLayout(activity, null);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(tabs);
        // The pager takes the remaining height, and the tabs keep their own.
        root.addView(pager, new LinearLayout.LayoutParams(-1, 0, 1f));
        activity.setContentView(root);
        tabs.setViewPager(pager);
        // Runs posted layout and scroll work before any position is checked.
        shadowOf(getMainLooper()).idle();

        // The layout's first child is the strip, with one view per page.
        ViewGroup strip = (ViewGroup) tabs.getChildAt(0);
        assertEquals(5, strip.getChildCount());
        assertEquals("Match day number 3", ((TextView) strip.getChildAt(3)).getText().toString());
        View last = strip.getChildAt(4);
        assertTrue(last.getRight() > tabs.getWidth());

        // Tapping a tab selects its page.
        strip.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());

        // Selecting the last page must scroll the whole last tab into view.
        pager.setCurrentItem(4, false);
        assertTrue(tabs.getScrollX() > 0 && last.getLeft() >= tabs.getScrollX() && last.getRight() <= tabs.getScrollX() + tabs.getWidth());
        // Going back to the first page scrolls the strip back to its start.
        pager.setCurrentItem(0, false);
        assertEquals(0, tabs.getScrollX());
    }
}
