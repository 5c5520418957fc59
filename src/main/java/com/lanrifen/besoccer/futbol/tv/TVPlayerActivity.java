/*
 * Plays one TV channel, received as a serialized TVChannel intent extra, by listing its stream
 * links and starting the first. Each link goes either to an ExoPlayer instance, whose HTTP
 * requests carry the link's referer, or to a VideoWebView page, and the other surface is hidden
 * and stopped. Rotation drives the layout: the fullscreen button requests an orientation, and
 * onConfigurationChanged resizes the video area, hides or shows the links, banner and action bar,
 * and syncs the button's selected state. Alongside playback it loads a banner ad, sends a delayed
 * watch-count event, loads an HTML schedule into a second web view, and sends back presses through
 * the web view and an ad before finishing.
 */
package com.lanrifen.besoccer.futbol.tv;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Optional;

import lib.common.base.BaseActivity;
import ads.AdCallback;
import ads.AdController;
import ads.AdmobAd;
import http.ApiClient;
import http.TextResponseHandler;

import com.dallelor.commonLibs.utils.IntentHelper;
import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futbol.highlights.PlayLink;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.source.DefaultMediaSourceFactory;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.gms.ads.AdSize;
import com.loopj.android.http.RequestParams;

import java.util.List;

public class TVPlayerActivity extends BaseActivity {

    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;
    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;
    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;
    @BindView(R.id.layoutLinks)
    ListView layoutLinks;
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.contentWebView)
    WebView contentWebView;
    @BindView(R.id.actionBar)
    View actionBar;
    @BindView(R.id.ab_title)
    TextView actionBarTitle;
    @BindView(R.id.playerView)
    PlayerView playerView;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Read from the intent extra in onCreate; populateLinks, the title, loadSchedule and
     * onLinkSelected all dereference it afterwards.
     */
    private TVChannel channel;
    private AdManager adManager;
    private SimpleExoPlayer player;
    /**
     * Link last passed to playStream; buildDataSource reads its referer each time the player opens
     * a new data source.
     */
    private PlayLink stream;
    /**
     * Holds the delayed watch-count post; onDestroy clears every pending message on it.
     */
    private final Handler handler = new Handler();

    /**
     * With no streams the whole video area is hidden and nothing plays; otherwise the adapter
     * wraps channel.streams itself, so list positions equal list indexes, and the first link
     * starts at once.
     */
    private void populateLinks() {
        if (channel.streams == null || channel.streams.isEmpty()) {
            videoLayout.setVisibility(View.GONE);
            return;
        }
        videoLayout.setVisibility(View.VISIBLE);
        layoutLinks.setAdapter(new StreamAdapter(this, channel.streams));
        playStream(channel.streams.get(0));
    }

    /**
     * Must run after ButterKnife.bind, since it uses playerView, and before populateLinks, whose
     * first playStream uses the player.
     */
    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);
        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                // The spinner shows only while buffering; idle, ready and ended all hide it.
                switch (state) {
                    case Player.STATE_IDLE:
                    case Player.STATE_READY:
                    case Player.STATE_ENDED:
                        progressBar.setVisibility(View.GONE);
                        break;
                    case Player.STATE_BUFFERING:
                        progressBar.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error leads to a retry of the current media source instead of
                // showing the error.
                player.retry();
            }
        });
        bindFullscreenButton();
    }

    private void bindFullscreenButton() {
        // The button lives inside the PlayerView's own layout, so it is looked up there rather
        // than bound by ButterKnife.
        playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(v -> toggleFullscreen(v));
    }

    private void toggleFullscreen(View v) {
        // The selected flag records the current mode: selected means landscape was requested, so a
        // tap asks for portrait, and vice versa; onConfigurationChanged also sets the flag to
        // match the real orientation.
        if (v.isSelected()) {
            v.setSelected(false);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            v.setSelected(true);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }

    private void onLinkSelected(AdapterView<?> adapterView, View view, int i, long l) {
        // i is a list position, which maps directly onto channel.streams because the adapter wraps
        // that same list.
        playStream(channel.streams.get(i));
    }

    class StreamAdapter extends ArrayAdapter<PlayLink> {
        public StreamAdapter(@NonNull Context context, List<PlayLink> streams) {
            super(context, android.R.layout.simple_list_item_1, streams);
        }

        @NonNull
        @Override
        public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
            PlayLink stream = getItem(position);
            View view;
            // Rows are recycled when ListView offers a convertView; new rows are inflated without
            // a parent.
            if (convertView == null) {
                view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
            } else
                view = convertView;
            // The cast holds because the root of android.R.layout.simple_list_item_1 is a
            // TextView.
            TextView tvName = (TextView) view;
            tvName.setText(stream.title);
            tvName.setTextColor(Color.BLACK);

            return view;
        }
    }

    @Optional
    @OnClick(R.id.btnBack)
    void btnBackClick(View v) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // If the web view reports that it handled back, the press stops here.
        if (videoWebView.onBackPress()) {
            return;
        }
        // Leaving goes through an ad gate keyed "backTV" with the configured click limit; finish
        // is called only from the callback's onAdClosed, not directly here.
        adManager.getAdProvider().showWithLimit("backTV", AppSettings.getInstance(this).backClicksToShowAd, new AdCallback(false) {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }
        });
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape stretches the video area to its parent and hides the banner, system UI and
        // action bar; the else branch undoes each of these for portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // 当切换到横屏时的处理代码
            enterFullscreenLayout();
            adViewContainer.setVisibility(View.GONE);
            IntentHelper.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
            // Marking both the icon and the button selected makes toggleFullscreen's next tap
            // request portrait.
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);
        } else {
            // 当切换到竖屏时的处理代码

            adViewContainer.setVisibility(View.VISIBLE);
            exitFullscreenLayout();
            actionBar.setVisibility(View.VISIBLE);
            IntentHelper.showSystemUi(this);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_tv);

        ButterKnife.bind(this);
        initPlayer();
        // Posted so that the 16:9 sizing runs later from the UI thread's queue instead of inside
        // onCreate.
        videoWebView.post(this::exitFullscreenLayout);
        videoWebView.setVideoFullLayout(videoLayoutFull);
        // The key is spelled "tvChanel", and the sender must use exactly that key.
        channel = (TVChannel) getIntent().getSerializableExtra("tvChanel");
        populateLinks();

        layoutLinks.setOnItemClickListener(this::onLinkSelected);
        actionBarTitle.setText(channel.channelName);

        // Created after populateLinks; loadAd, back handling and the delayed watch count all need
        // it.
        adManager = new AdManager(this);
        loadAd();

        scheduleWatchCount();
        loadSchedule();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending watch-count callback so it cannot fire after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        videoWebView.webView.destroy();
        // releasePlayer nulls the field, which the null checks in onPause, onResume and
        // prepareMedia rely on.
        releasePlayer();
        adManager.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoWebView.webView.onPause();
        // Only pauses; the player and its prepared source stay alive until onDestroy.
        if (player != null) {
            player.setPlayWhenReady(false);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
        if (player != null) {
            player.setPlayWhenReady(true);
        }
    }

    /**
     * Called by the factory lambda in prepareMedia each time ExoPlayer needs a data source, so the
     * referer comes from whichever stream is current at that moment.
     */
    private DataSource buildDataSource(HttpDataSource.Factory dataSourceFactory) {
        HttpDataSource dataSource = dataSourceFactory.createDataSource();

        // Send the stream's referer with each request
        String referer = stream.referer;
        // A null referer adds no header.
        if (referer != null) {
            dataSource.setRequestProperty("Referer", referer);
            dataSource.setRequestProperty("referer", stream.referer);
        }

        return dataSource;
    }

    private void logWatchTvCount() {
        // Sends the "watchTVCount" event to the ad provider's limit check with no callback.
        adManager.getAdProvider().showWithLimit("watchTVCount", 4, null);
    }

    private void loadSchedule() {
        // Fetches the channel's schedule page by id and name; the response is treated as raw HTML
        // text.
        String url = ApiClient.baseUrl + "/mobitv/channel-schedules-page";
        RequestParams params = new RequestParams();
        params.add("channelId", channel.channelId);
        params.add("channelName", channel.channelName);

        ApiClient client = new ApiClient(TVPlayerActivity.this);
        client.get(url, params, new TextResponseHandler() {
            @Override
            public void onResult(boolean isSuccess, Object response) {
                // On failure nothing changes, and contentWebView keeps its earlier visibility.
                if (isSuccess) {
                    String htmlContent = (String) response;
                    contentWebView.loadDataWithBaseURL(null, htmlContent, "text/html", "utf-8", null);
                    contentWebView.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void playStream(PlayLink stream) {
        // A null stream or null link is ignored, and the current playback keeps running.
        if (stream == null || stream.link == null) {
            return;
        }
        // Stored before prepareMedia so buildDataSource sees this stream's referer.
        this.stream = stream;
        String link = stream.link.trim();
        Uri uri = Uri.parse(link);

        // IntentHelper.isStreamUri picks the surface: stream URIs go to ExoPlayer, and anything
        // else opens as a web page.
        if (IntentHelper.isStreamUri(uri)) {
            prepareMedia(uri);

            playerView.setVisibility(View.VISIBLE);
            videoWebView.setVisibility(View.GONE);
            // Loading about:blank after stopLoading clears any page still playing in the hidden
            // web view.
            videoWebView.webView.stopLoading();
            videoWebView.webView.loadUrl("about:blank");
        } else {
            videoWebView.webView.loadUrl(link);
            videoWebView.setVisibility(View.VISIBLE);

            // Stopping halts player playback while the web page plays; the player itself stays for
            // later links.
            player.stop();
            playerView.setVisibility(View.GONE);
        }
    }

    private void prepareMedia(Uri uri) {

        // Init data source factory
        HttpDataSource.Factory httpFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);

        // The lambda calls buildDataSource on every request for a source instead of building one
        // fixed source.
        DataSource.Factory dataSourceFactory = () -> buildDataSource(httpFactory);

        MediaItem mediaItem = MediaItem.fromUri(uri);
        MediaSource mediaSource = new DefaultMediaSourceFactory(dataSourceFactory)
                .createMediaSource(mediaItem);

        // Prepare player with data source
        if (player != null) {
            // Play-when-ready is set again because onPause may have cleared it; setMediaSource
            // replaces whatever was loaded before prepare starts loading.
            player.setPlayWhenReady(true);
            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling after release lets later lifecycle calls detect that no player exists.
            player = null;
        }
    }

    private void loadAd() {
        if (adManager == null)
            return;
        // The banner shows only when settings allow. AdmobAd gets loadBanner with AdSize.BANNER; every
        // other provider gets showBanner.
        if (!AppSettings.getInstance(this).showBannerInVideo)
            return;

        AdController adController = adManager.getAdProvider();
        if (adController instanceof AdmobAd) {
            ((AdmobAd) adController).loadBanner(adViewContainer, null, AdSize.BANNER);
        } else
            adController.showBanner(adViewContainer);
    }

    private void scheduleWatchCount() {
        // The watch-count event goes out once, 5 seconds after entry, and only when settings
        // enable it.
        if (AppSettings.getInstance(this).showAdAfterEnterScreen) {
            handler.postDelayed(() -> {
                logWatchTvCount();
            }, 5000);
        }
    }

    private void enterFullscreenLayout() {
        // 全屏播放
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        // The cast assumes videoLayout sits in a RelativeLayout; matching both dimensions fills
        // the parent, and hiding the link list frees that space.
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(params);
        videoLayout.requestLayout();

        layoutLinks.setVisibility(View.GONE);
    }

    private void exitFullscreenLayout() {
        // 非全屏播放
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        // Width comes from the first value of getScreenSize, and height keeps 16:9 with integer
        // division, e.g. 1080 gives 1080 * 9 / 16 = 607.
        params.width = IntentHelper.getScreenSize(this)[0];
        params.height = params.width * 9 / 16;
        videoLayout.setLayoutParams(params);
        videoLayout.requestLayout();

        layoutLinks.setVisibility(View.VISIBLE);
    }
}
