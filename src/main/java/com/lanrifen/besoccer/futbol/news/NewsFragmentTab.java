package com.lanrifen.besoccer.futbol.news;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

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
import com.lanrifen.besoccer.futball.R;

/**
 * News screen: the sliding tab bar over a ViewPager whose one page is the news list.
 */
public class NewsFragmentTab extends ProgressFragment {

    @BindView(R.id.ab_title)
    TextView tvTitle;
    @BindView(R.id.sliding_tabs)
    SlidingTabLayout mSlidingTabs;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.btnMenu)
    View btnMenu;

    class TabPagerAdapter extends FragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // One page only, so the tab bar shows a single title.
            return 1;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return getString(R.string.news);
        }

        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the child manager has no fragment for the
            // position; a restored one is reused.
            return new NewsFragment();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fg_live_tab, container, false);
        ButterKnife.bind(this, rootView);

        tvTitle.setText(getString(R.string.news));
        // Stored in the tab layout, so the titles built by setViewPager below take it too.
        mSlidingTabs.setTabTitleColor(Color.BLACK);
        // The child manager ties the page fragments to this fragment's lifecycle.
        mViewPager.setAdapter(new TabPagerAdapter(getChildFragmentManager()));
        // Must follow setAdapter: setViewPager reads the adapter to build the titles.
        mSlidingTabs.setViewPager(mViewPager);
        mSlidingTabs.setSelectedIndicatorColors(getResources().getColor(R.color.colorPrimary));
        if (AppSettings.getInstance(getActivity()).reviewMode) {
            btnMenu.setVisibility(View.GONE);
        }
        return rootView;
    }

    /**
     * Needs a MainActivity host; any other host throws ClassCastException.
     */
    @OnClick(R.id.btnMenu)
    void menuClick(View view) {
        ((MainActivity) getActivity()).openDrawer();
    }
}
