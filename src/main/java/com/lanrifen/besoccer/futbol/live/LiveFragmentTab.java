/*
 * Football tab screen: a title bar plus a swipeable pager with a schedules page and, outside
 * review mode, a highlights page. onCreateView binds views, attaches a TabPagerAdapter that reads
 * the parallel lists tabTitles and fragments, and links the sliding tab strip to the pager.
 * setupTabs then fills both lists and refreshes the adapter and strip. The lists must keep the
 * same length and order, because getCount uses titles and getItem uses fragments. The menu button
 * opens the host MainActivity's drawer.
 */
package com.lanrifen.besoccer.futbol.live;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hud.ProgressFragment;

import com.dallelor.commonLibs.view.SlidingTabLayout;
import com.lanrifen.besoccer.futbol.MainActivity;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futbol.highlights.HighlightsFragment;
import com.lanrifen.besoccer.futbol.schedules.SchedulesFragment;
import com.lanrifen.besoccer.futball.R;

import java.util.ArrayList;

public class LiveFragmentTab extends ProgressFragment {

    @BindView(R.id.ab_title)
    TextView tvTitle;

    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    /**
     * Rebuilt on every onCreateView against the current child fragment manager.
     */
    TabPagerAdapter pagerAdapter;
    /**
     * Page fragments are created once with this fragment and reused across view recreations.
     */
    private SchedulesFragment schedulesFragment = new SchedulesFragment();
    private HighlightsFragment highlightsFragment = new HighlightsFragment();
    private ArrayList<ProgressFragment> fragments = new ArrayList<>();
    private ArrayList<String> tabTitles = new ArrayList<>();

    class TabPagerAdapter extends FragmentPagerAdapter{

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The count comes from the titles, so fragments must hold at least as many entries at
         * matching positions.
         */
        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles.get(position);
        }

        /**
         * Hands back the pre-built instance instead of creating one per call.
         */
        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fg_live_tab, container, false);

        ButterKnife.bind(this, rootView);

        tvTitle.setText(getString(R.string.football));

        // The child fragment manager nests the pages inside this fragment's lifecycle.
        pagerAdapter = new TabPagerAdapter(getChildFragmentManager());
        mSlidingTabs.setTabTitleColor(Color.BLACK);
        mViewPager.setAdapter(pagerAdapter);

        // Called again at the end of setupTabs once the titles exist, so the strip shows them.
        mSlidingTabs.setViewPager(mViewPager);
        mSlidingTabs.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {

            }

            @Override
            public void onPageSelected(int value) {

            }

            @Override
            public void onPageScrollStateChanged(int value) {
            }
        });

        // Keeps one page on each side alive; with two tabs, both stay created.
        mViewPager.setOffscreenPageLimit(1);

        setupTabs();

        return rootView;
    }

    // In review mode only the upcoming tab is shown
    private void setupTabs(){
        boolean reviewMode = AppSettings.getInstance(getActivity()).reviewMode;

        // The isEmpty guards stop titles and fragments from being added twice when the view is
        // recreated, since both lists are fields that outlive the view.
        if (tabTitles.isEmpty()){
            tabTitles.add(getString(R.string.upcoming));
            if (!reviewMode){
                // Reached only outside review mode, so this adds the highlights title.
                tabTitles.add(getString(reviewMode? R.string.scores : R.string.highlights));
            }
        }

        if (fragments.isEmpty())
        {
            fragments.add(this.schedulesFragment);
            if (!reviewMode){
                fragments.add(this.highlightsFragment);
            }
        }

        // Tells the pager that the lists changed so it reads the new count.
        pagerAdapter.notifyDataSetChanged();

        mSlidingTabs.setViewPager(mViewPager);
    }

    /**
     * Requires the host activity to be a MainActivity; any other host fails the cast.
     */
    @OnClick(R.id.btnMenu) void menuClick(View view){
        ((MainActivity)getActivity()).openDrawer();
    }
}
