/*
 * Shows one match's live video and article content. The match arrives as an intent extra, and its
 * detail (HTML content and a list of play links) is fetched from the API. The first link starts
 * playing on its own, and a list lets the user pick others, with each pick going through an ad
 * call first. A link plays either in the ExoPlayer view, directly or after asynchronous stream
 * resolution, or in an embedded web view, and whichever is used hides the other. Rotation switches
 * between a 16:9 portrait layout and a full-screen landscape layout.
 */
package com.lanrifen.besoccer.futbol.schedules;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import lib.common.base.BaseActivity;
import ads.AdCallback;
import ads.AdController;
import ads.AdmobAd;
import http.ApiClient;
import http.TextResponseHandler;

import com.dallelor.commonLibs.utils.IntentHelper;
import com.dallelor.commonLibs.utils.StreamResolver;
import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futbol.match.Match;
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
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class PlayLiveActivity extends BaseActivity {

    @BindView(R.id.videoLayout)
    RelativeLayout videoLayout;

    @BindView(R.id.videoWebView)
    VideoWebView videoWebView;

    @BindView(R.id.videoLayoutFull)
    RelativeLayout videoLayoutFull;

    @BindView(R.id.layoutLinks)
    ListView layoutLinks;

    @BindView(R.id.contentWebView)
    WebView contentWebView;

    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;

    @BindView(R.id.actionBar)
    View actionBar;

    @BindView(R.id.ab_title)
    TextView actionBarTitle;

    @BindView(R.id.btnRefresh)
    View btnRefresh;

    @BindView(R.id.playerView)
    PlayerView playerView;

    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    /**
     * Built in initPlayer and released in onDestroy. It is null after release, which playStream
     * checks for.
     */
    private SimpleExoPlayer player;

    private Match match;

    /**
     * Holds the one pending stream resolution, if any. It is cancelled before a new link is played
     * so that an older resolution cannot start a stream after the user has switched links.
     */
    private StreamResolver streamResolver;

    private AdManager adManager;

    /**
     * Read by createDataSource each time the player opens a connection, so the Referer sent always
     * belongs to the link chosen last.
     */
    private PlayLink currentLink;

    /**
     * Created with the activity on the main thread, so delayed tasks run there. onDestroy clears
     * it.
     */
    private final Handler handler = new Handler();

    /**
     * Runs on the first fetch and on every refresh. Each run replaces the list adapter and
     * restarts playback from the first link, so a refresh drops a link the user picked by hand.
     */
    private void loadContent() {
        if (match.playLinks != null && !match.playLinks.isEmpty()) {
            videoLayout.setVisibility(View.VISIBLE);
            layoutLinks.setAdapter(new LinkAdapter(this, match.playLinks));
            playLink(match.playLinks.get(0));
        } else {
            // A null or empty link list, for example when the response has no "playLinks", hides
            // the whole video area.
            videoLayout.setVisibility(View.GONE);
        }

        if (match.content != null) {
            contentWebView.setVisibility(View.VISIBLE);
            // The null base URL means the HTML is shown without an origin, so relative links in it
            // have nothing to resolve against.
            contentWebView.loadDataWithBaseURL(null, match.content, "text/html", "utf-8", null);
        } else {
            contentWebView.setVisibility(View.GONE);
        }
    }

    /**
     * Looks the button up inside the player view's controller layout, so it must run after the
     * player view is bound.
     */
    private void setupFullscreenButton() {
        playerView.findViewById(R.id.exo_fullscreen_button).setOnClickListener(view -> {
            toggleFullscreen(view);
        });
    }

    /**
     * The view's selected flag records the current mode. For example, on the first tap it is
     * false, so the screen turns landscape and the flag becomes true. onConfigurationChanged sets
     * the same flag, keeping it right when the orientation changes.
     */
    private void toggleFullscreen(View view) {
        if (!view.isSelected()) {
            view.setSelected(true);
            // go full screen
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            view.setSelected(false);
            // go normal screen
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    private void onRefreshClick(View view) {
        fetchMatchDetail();
    }

    /**
     * Called through the factory lambda in playStream for every data source the player opens. It
     * copies the current link's referer into the request headers, and sends none when the referer
     * is null.
     */
    private DataSource createDataSource(HttpDataSource.Factory factory) {
        HttpDataSource dataSource = factory.createDataSource();
        // Send the link's referer header.
        String referer = currentLink.referer;
        if (referer != null) {
            dataSource.setRequestProperty("Referer", referer);
            dataSource.setRequestProperty("referer", currentLink.referer);
        }
        return dataSource;
    }

    /**
     * Passes the counter key "watchLiveCount" and the limit 4 to the ad provider, with no
     * callback.
     */
    private void reportLiveWatch() {
        adManager.getAdProvider().showWithLimit("watchLiveCount", 4, null);
    }

    /**
     * With no network this returns quietly and shows no loading state. On a failed request it only
     * hides the loader, so the content already shown stays as it is.
     */
    private void fetchMatchDetail() {
        if (!IntentHelper.isNetworkAvailable(this)) {
            return;
        }
        showLoading();
        ApiClient apiClient = new ApiClient(this);
        apiClient.get(ApiClient.baseUrl + "/football/upcoming-detail?id=" + match.matchId,
                new TextResponseHandler() {
                    @Override
                    public void onResult(boolean success, Object response) {
                        hideLoading();
                        if (success) {
                            Gson gson = new Gson();
                            JsonObject json = gson.fromJson(response.toString(), JsonObject.class);
                            // A missing or JSON null "content" gives null, which hides the content view.
                            match.content = gson.fromJson(json.get("content"), String.class);
                            // The TypeToken keeps the generic element type, so Gson builds
                            // PlayLink objects rather than maps. A missing field gives null.
                            match.playLinks = gson.fromJson(json.get("playLinks"), new TypeToken<ArrayList<PlayLink>>() {
                            }.getType());
                            loadContent();
                        }
                    }
                });
    }

    /**
     * Takes one of three paths. A "getm3u8" link is resolved asynchronously and its first stream
     * is played. A URL that IntentHelper treats as a stream goes straight to ExoPlayer. Any other
     * URL loads in the web view, and the player is stopped.
     */
    private void playLink(PlayLink link) {
        if (link == null) {
            return;
        }
        currentLink = link;
        // link.link must not be null, since trim is called on it.
        final String videoUrl = link.link.trim();

        if ("getm3u8".equalsIgnoreCase(link.type)) {
            progressBar.setVisibility(View.VISIBLE);
            if (streamResolver != null) {
                streamResolver.cancel();
                streamResolver = null;
            }

            streamResolver = new StreamResolver(this, new StreamResolver.StreamCallback() {
                private void hideProgress() {
                    progressBar.setVisibility(View.GONE);
                }

                @Override
                public void onMessage(String message) {
                    // Posted to the UI thread because it changes a view. The message itself is
                    // only logged.
                    runOnUiThread(() -> {
                        hideProgress();
                    });
                    Log.d(getLocalClassName(), "" + message);
                }

                @Override
                public void onStreams(List<String> videos) {
                    // Drops results that arrive while the activity is closing, so a closing screen
                    // starts no playback.
                    if (isFinishing()) {
                        return;
                    }
                    progressBar.setVisibility(View.GONE);
                    // An empty result hides the spinner and plays nothing, leaving the earlier
                    // surface as it was.
                    if (videos.size() > 0) {
                        playStream(videos.get(0));
                        playerView.setVisibility(View.VISIBLE);
                        stopWebView();
                    }
                }
            }).resolve(videoUrl);
        } else {
            // Cancelled on this path as well, so a resolution still running for a previous
            // "getm3u8" link cannot replace this link's playback.
            if (streamResolver != null) {
                streamResolver.cancel();
                streamResolver = null;
            }

            if (IntentHelper.isStreamUri(Uri.parse(videoUrl))) {
                playStream(videoUrl);
                playerView.setVisibility(View.VISIBLE);
                stopWebView();
            } else {
                videoWebView.webView.loadUrl(videoUrl);
                videoWebView.setVisibility(View.VISIBLE);
                // stop playing
                if (player != null) {
                    player.stop();
                }
                playerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new factory on every call. The lambda defers createDataSource until the player
     * opens the stream, so the referer is added to each request. If the player has been released,
     * nothing is played.
     */
    private void playStream(String streamUrl) {
        HttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setAllowCrossProtocolRedirects(true);

        DataSource.Factory factory = () -> {
            return createDataSource(dataSourceFactory);
        };

        MediaItem mediaItem = MediaItem.fromUri(streamUrl);

        MediaSource mediaSource = new DefaultMediaSourceFactory(factory).createMediaSource(mediaItem);

        if (player != null) {
            // Setting play-when-ready before prepare makes playback start as soon as enough is
            // buffered.
            player.setPlayWhenReady(true);
            player.setMediaSource(mediaSource);
            player.prepare();
        }
    }

    private void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    /**
     * Must run after view binding, since it attaches the player to playerView. The listener shows
     * the progress bar only while buffering and hides it in every other state.
     */
    private void initPlayer() {
        player = new SimpleExoPlayer.Builder(this).build();
        playerView.setPlayer(player);

        player.setPlayWhenReady(true);
        player.addListener(new Player.EventListener() {

            @Override
            public void onPlaybackStateChanged(int playbackState) {
                if (playbackState == Player.STATE_IDLE) {
                    progressBar.setVisibility(View.GONE);
                } else if (playbackState == Player.STATE_BUFFERING) {
                    // buffering
                    progressBar.setVisibility(View.VISIBLE);
                } else if (playbackState == Player.STATE_READY) {
                    progressBar.setVisibility(View.GONE);
                } else if (playbackState == Player.STATE_ENDED) {
                    // end of play
                    progressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPlayerError(ExoPlaybackException error) {
                // Any playback error makes the player retry the same media source.
                player.retry();
            }
        });

        setupFullscreenButton();
    }

    /**
     * Needs adManager to exist, so onCreate calls it only after building the manager. It also does
     * nothing when the settings turn banners off. An AdmobAd provider gets a medium-rectangle
     * banner, and any other provider uses its own showBanner.
     */
    private void loadBannerAd() {
        if (adManager == null) {
            return;
        }
        AppSettings appSettings = AppSettings.getInstance(this);
        if (!appSettings.showBannerInVideo) {
            return;
        }
        AdController adController = adManager.getAdProvider();
        if (adController instanceof AdmobAd) {
            ((AdmobAd) adController).loadBanner(adViewContainer, null, AdSize.MEDIUM_RECTANGLE);
        } else {
            adController.showBanner(adViewContainer);
        }
    }

    private void scheduleLiveCount() {
        AppSettings appSettings = AppSettings.getInstance(this);
        if (!appSettings.showAdAfterEnterScreen) {
            return;
        }
        // count after 5 seconds
        handler.postDelayed(() -> {
            reportLiveWatch();
        }, 5000);
    }

    /**
     * Loading about:blank replaces the page, so whatever it was playing stops along with it.
     */
    private void stopWebView() {
        if (videoWebView == null) {
            return;
        }
        if (videoWebView.webView == null) {
            return;
        }
        videoWebView.setVisibility(View.GONE);
        videoWebView.webView.stopLoading();// to stop web view loaded content before
        videoWebView.webView.loadUrl("about:blank");

    }

    /**
     * The order matters here. Binding comes before initPlayer, and adManager is built only after
     * the list listener and the first fetch are set up; neither uses it until a later click or
     * callback.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_live);
        ButterKnife.bind(this);

        initPlayer();

        // Posted so the 16:9 sizing runs after onCreate returns, on the view's message queue.
        videoWebView.post(() -> {
            shrinkVideo();
        });

        videoWebView.setVideoFullLayout(videoLayoutFull);

        // The extra is required, because the title, fetch and link clicks all dereference match.
        match = (Match) getIntent().getSerializableExtra("match");

        layoutLinks.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                AppSettings appSettings = AppSettings.getInstance(PlayLiveActivity.this);
                // adManager is assigned later in onCreate, but this only runs on a click, after
                // onCreate has finished. The link is played only in onAdClosed.
                adManager.getAdProvider().showWithLimit("linkLiveClick", appSettings.linkClicksToShowAd, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        // The position indexes match.playLinks, the same list the adapter shows. A
                        // refresh swaps list and adapter together.
                        PlayLink link = match.playLinks.get(position);
                        playLink(link);
                    }
                });
            }
        });

        actionBarTitle.setText(match.getDisplayTitle());

        fetchMatchDetail();

        btnRefresh.setOnClickListener(this::onRefreshClick);

        adManager = new AdManager(this);
        loadBannerAd();

        scheduleLiveCount();
    }

    @OnClick(R.id.btnBack)
    void backClick(View view) {
        onBackPressed();
    }

    /**
     * If the web view does not use the back press itself, an ad gated by the "backLive" counter is
     * shown, and the activity finishes only once that ad's callback reports it closed.
     */
    @Override
    public void onBackPressed() {
        if (!videoWebView.onBackPress()) {
            adManager.getAdProvider().showWithLimit("backLive",
                    AppSettings.getInstance(PlayLiveActivity.this).backClicksToShowAd,
                    new AdCallback(false) {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            finish();
                        }
                    });
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape fills the screen with video and hides the ad, system UI and action bar.
        // Portrait restores them and goes back to 16:9.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            expandVideo();
            adViewContainer.setVisibility(View.GONE);
            IntentHelper.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
            // Both the icon and the button are marked, so toggleFullscreen's next tap goes back in
            // the right direction.
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(true);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(true);
        } else {
            adViewContainer.setVisibility(View.VISIBLE);
            shrinkVideo();
            actionBar.setVisibility(View.VISIBLE);
            IntentHelper.showSystemUi(this);
            playerView.findViewById(R.id.exo_fullscreen_icon).setSelected(false);
            playerView.findViewById(R.id.exo_fullscreen_button).setSelected(false);
        }
    }

    @Override
    protected void onDestroy() {
        // Callbacks are cleared first, so the delayed watch count cannot run against torn-down
        // objects.
        handler.removeCallbacksAndMessages(null);
        videoWebView.destroy();
        releasePlayer();
        adManager.refresh();
        if (streamResolver != null) {
            streamResolver.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoWebView.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }

    /**
     * Full-screen mode: the video area fills its parent and the link list is hidden.
     */
    private void expandVideo() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoLayout.setLayoutParams(params);
        videoLayout.requestLayout();

        layoutLinks.setVisibility(View.GONE);
    }

    /**
     * Portrait mode: the height follows the screen width at 16:9 using integer division. For
     * example, a width of 1080 gives 1080 * 9 / 16 = 607.
     */
    private void shrinkVideo() {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoLayout.getLayoutParams();
        int screenWidth = IntentHelper.getScreenSize(this)[0];
        params.width = screenWidth;
        params.height = screenWidth * 9 / 16;
        videoLayout.setLayoutParams(params);
        videoLayout.requestLayout();

        layoutLinks.setVisibility(View.VISIBLE);
    }

    /**
     * An inner class, so each adapter keeps a reference to the activity. Each row shows the link's
     * title in black text.
     */
    class LinkAdapter extends ArrayAdapter<PlayLink> {
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlayLink item = getItem(position);
            if (convertView == null) {
                // A recycled row view is reused, and a new one is inflated only when none is
                // passed in.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView textView = (TextView) convertView;
            textView.setText(item.title);
            textView.setTextColor(Color.BLACK);
            return convertView;
        }

        private LinkAdapter(Context context, List<PlayLink> items) {
            super(context, android.R.layout.simple_list_item_1, items);
        }
    }
}
