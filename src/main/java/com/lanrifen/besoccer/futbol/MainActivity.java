package com.lanrifen.besoccer.futbol;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.dallelor.commonLibs.utils.IntentHelper;
import com.dallelor.commonLibs.utils.SettingsStore;
import com.dallelor.commonLibs.utils.UrlPinger;
import com.dallelor.commonLibs.view.TabBar;
import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futbol.highlights.HighlightsFragment;
import com.lanrifen.besoccer.futbol.live.LiveFragmentTab;
import com.lanrifen.besoccer.futbol.menu.MenuFragment;
import com.lanrifen.besoccer.futbol.news.NewsFragment;
import com.lanrifen.besoccer.futbol.news.NewsFragmentTab;
import com.lanrifen.besoccer.futbol.sample.schedules.ScheduleInfoFragment;
import com.lanrifen.besoccer.futbol.schedules.SchedulesFragment;
import com.lanrifen.besoccer.futbol.statistics.StatisticsFragment;
import com.lanrifen.besoccer.futbol.tv.TVFragment;
import com.lanrifen.besoccer.futbol.videos.VideosFragment;
import com.google.android.gms.ads.AdSize;
import com.kobakei.ratethisapp.RateThisApp;
import com.ncapdevi.fragnav.FragNavController;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import lib.common.base.DrawerActivity;
import ads.AdController;
import ads.AdmobAd;

public class MainActivity extends DrawerActivity {
    private LiveFragmentTab liveTab;
    private NewsFragmentTab newsTab;
    private SchedulesFragment schedulesFragment;
    private HighlightsFragment highlightsFragment;
    private TVFragment tvFragment;
    private StatisticsFragment statisticsFragment;
    private VideosFragment videosFragment;
    private ScheduleInfoFragment scheduleInfoFragment;


    private Timer timer;
    private TimerTask timerTask;
    private FragNavController pager;
    private FragNavController.Builder pagerHelper;
    private TabBar tabBar;

    private MenuFragment menuFragment;
    AdManager adManager;
    private final Handler handler = new Handler();

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Override
    public void onBackPressed() {
        if (!AppSettings.getInstance(this).ratingDisabled) {
            showQuitDialog();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_main3);
        setupTabs(savedInstanceState);

        menuFragment = new MenuFragment();
        setMenuFragment(menuFragment);

        showUpdateDialog();
        adManager = new AdManager(this);
        startUrlTimer();
        if (!AppSettings.getInstance(this).reviewMode) {
            openMainDelayed();
            loadBannerAd();
        }
        if (!AppSettings.getInstance(this).ratingDisabled) {
            showRateDialog();
        }
    }

    private void showUpdateDialog() {
        long versionCode = IntentHelper.getVersionCode(this);
        long requiredVersion = AppSettings.getInstance(this).lastVersion;
        if (requiredVersion > versionCode) {
            IntentHelper.showDialog(this, getString(R.string.app_name), getString(R.string.require_update_app), getString(R.string.upgrade), "Cancel", null, (dialog, which) -> onUpdateDialogClick(dialog, which));
        }
    }

    private void openMainDelayed() {
        handler.postDelayed(() -> openMain(), 3000);
    }

    private void onUpdateDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            IntentHelper.openStorePage(MainActivity.this);
        }
    }

    private void openMain() {
        adManager.getAdProvider().showWithLimit("openMain", 4, null);
    }

    private void onTabSelected(int index) {
        if (!AppSettings.getInstance(this).reviewMode) {
            adManager.getAdProvider().showWithLimit("changeTab", 4, null);
        }
        pager.switchTab(index);
    }

    private void onQuitDialogClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            finish();
        } else if (which == DialogInterface.BUTTON_NEUTRAL) {
            // the neutral button is "Rate"
            IntentHelper.openStorePage(MainActivity.this);
            finish();
        }
    }

    private void startUrlTimer() {
        try {
            final String url = AppSettings.getInstance(this).ddUrl;
            if (url != null && url.startsWith("http")) {
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        new UrlPinger(url).sendInBackground();
                    }
                };
                timer.schedule(timerTask, 5000, 5000);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRateDialog() {
        RateThisApp.Config config = new RateThisApp.Config(5, 10);
        config.setMessage(R.string.rate_app_message);
        config.setTitle(R.string.rate_app_title);
        RateThisApp.init(config);
        RateThisApp.onCreate(this);
        RateThisApp.showRateDialogIfNeeded(this);
    }

    private void setupTabs(Bundle savedInstanceState) {
        pagerHelper = FragNavController.newBuilder(savedInstanceState, getSupportFragmentManager(), R.id.frame_content);

        tvFragment = new TVFragment();
        videosFragment = new VideosFragment();
        liveTab = new LiveFragmentTab();
        schedulesFragment = new SchedulesFragment();
        highlightsFragment = new HighlightsFragment();
        newsTab = new NewsFragmentTab();
        statisticsFragment = new StatisticsFragment();
        scheduleInfoFragment = new ScheduleInfoFragment();

        List<Fragment> fragmentList = new ArrayList<>();
        if (AppSettings.getInstance(this).reviewMode) {
            fragmentList.add(newsTab);
            fragmentList.add(scheduleInfoFragment);
            fragmentList.add(statisticsFragment);
        } else {
            if (AppSettings.getInstance(this).ipCountry != null && "vn".equalsIgnoreCase(AppSettings.getInstance(this).ipCountry)
                    && AppSettings.getInstance(this).isTvAllowed()) {
                fragmentList.add(tvFragment);
            }
            if (AppSettings.getInstance(this).isLiveAllowed()) {
                fragmentList.add(schedulesFragment);
            }
            if (AppSettings.getInstance(this).isHighlightAllowed()) {
                fragmentList.add(highlightsFragment);
            }
            if (SettingsStore.obtain(this).getSessionCount() < 10) {
                fragmentList.add(0, newsTab);
            } else {
                fragmentList.add(newsTab);
            }
            fragmentList.add(statisticsFragment);
            fragmentList.add(videosFragment);
        }
        pagerHelper.rootFragments(fragmentList);
        pager = pagerHelper.build();

        tabBar = findViewById(R.id.tabBar);

        for (Fragment fragment : fragmentList) {
            if (fragment instanceof SchedulesFragment || fragment instanceof ScheduleInfoFragment) {
                tabBar.createTab(getString(R.string.schedules), R.drawable.icon_schedule);
            } else if (fragment instanceof HighlightsFragment) {
                tabBar.createTab(getString(R.string.highlights), R.drawable.icon_highlights);
            } else if (fragment instanceof LiveFragmentTab) {
                tabBar.createTab(getString(R.string.football), R.drawable.icon_soccer);
            } else if (fragment instanceof NewsFragmentTab || fragment instanceof NewsFragment) {
                tabBar.createTab(getString(R.string.news), R.drawable.icon_news);
            } else if (fragment instanceof VideosFragment) {
                tabBar.addTab(R.string.videos, R.drawable.ic_videos);
            } else if (fragment instanceof StatisticsFragment) {
                tabBar.createTab(this.getString(R.string.standings), R.drawable.icon_score);
            } else if (fragment instanceof TVFragment) {
                tabBar.addTab(R.string.watch_tv, R.drawable.ic_tv);
            }
        }
        tabBar.setInactiveColor(this.getResources().getColor(R.color.darkgray));
        tabBar.setActiveColor(this.getResources().getColor(R.color.colorAccent));
        tabBar.setOnTabSelectListener(index -> onTabSelected(index));
        tabBar.setSelectedTabIndex(0);
    }

    private void loadBannerAd() {
        RelativeLayout adViewContainer = findViewById(R.id.adViewContainer);
        if (adViewContainer == null) return;

        boolean reviewMode = AppSettings.getInstance(this).reviewMode;
        AdController adProvider = adManager.getAdProvider();
        if (adProvider instanceof AdmobAd && !reviewMode) {
            ((AdmobAd) adProvider).loadBanner(adViewContainer, null, AdSize.BANNER);
        } else {
            adProvider.showBanner(adViewContainer);
        }
    }

    private void showQuitDialog() {
        IntentHelper.showDialog(this, getString(R.string.app_name), getString(R.string.quit_app), "Quit", "Cancel", getString(R.string.rate), (dialog, which) -> onQuitDialogClick(dialog, which));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        stopTimer();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (AppSettings.getInstance(this).reviewMode) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        }
    }

    private void stopTimer() {
        if (timerTask != null) {
            timerTask.cancel();
            timerTask = null;
        }
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
