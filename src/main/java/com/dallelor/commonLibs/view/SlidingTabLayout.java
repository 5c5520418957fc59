package com.dallelor.commonLibs.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable row of a ViewPager's page titles over a SlidingTabStrip: tapping a title selects its
 * page, and the pager's scrolling moves the strip's indicator and keeps the selected title in view.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    public interface TabColorizer {
        int getIndicatorColor(int position);

        int getDividerColor(int position);
    }

    private static final int TAB_PADDING_DP = 12;

    private final SlidingTabStrip tabStrip;
    private ViewPager viewPager;
    private Integer titleColor;

    /**
     * Listens to one pager at a time; setViewPager removes it from the previous one.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Skips scroll events that come before the titles exist or for pages without a title.
            if (position >= tabStrip.getChildCount()) {
                return;
            }
            tabStrip.onViewPagerPageChanged(position, positionOffset);
            // Example: tab left 300, width 200, offset 0.5, layout width 1000 gives 300 + 100 -
            // 400 = 0.
            View tab = tabStrip.getChildAt(position);
            // Centers the title under the indicator, moving with it part way to the next one.
            scrollTo(tab.getLeft() + (int) (positionOffset * tab.getWidth()) - (getWidth() - tab.getWidth()) / 2, 0);
        }
    };

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Lets a few titles share the whole width; more than fit scroll.
        setFillViewport(true);
        tabStrip = new SlidingTabStrip(context);
        // The strip is the only child, as HorizontalScrollView takes just one.
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    /**
     * Builds one title per page of the pager's adapter, replacing any earlier titles.
     */
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        // A null pager, or a pager without an adapter, throws here or below.
        viewPager.addOnPageChangeListener(pageListener);

        tabStrip.removeAllViews();
        PagerAdapter adapter = viewPager.getAdapter();
        // Example: 12 dp at density 3.0 gives 36 px on every side.
        int padding = (int) (TAB_PADDING_DP * getResources().getDisplayMetrics().density);
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTypeface(Typeface.DEFAULT_BOLD);
            tab.setPadding(padding, padding, padding, padding);
            // A color set before the titles exist is kept in titleColor and applied here.
            if (titleColor != null) {
                tab.setTextColor(titleColor);
            }
            final int position = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(position));
            // Weight 1 shares spare width evenly when the titles fit; wider titles make the strip
            // scroll.
            tabStrip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
        }
        // Puts the indicator under the current page before any scroll event arrives.
        tabStrip.onViewPagerPageChanged(viewPager.getCurrentItem(), 0f);
    }

    public void setTabTitleColor(int color) {
        titleColor = color;
        // Assumes every strip child is a TextView, as setViewPager builds them.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(color);
        }
    }

    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setIndicatorColors(colors);
    }
}
