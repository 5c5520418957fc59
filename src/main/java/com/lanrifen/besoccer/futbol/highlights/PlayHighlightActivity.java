/*
 * Shows one match highlight: a video player, a list of alternative play links, HTML content, a
 * description and a banner ad. onCreate reads the MatchHighlight from the Intent extra "match" and
 * sizes the player to a 16:9 window. It then fetches the full highlight from the server, and the
 * response replaces match.content, desc and playLinks before showContent renders them and starts
 * the first link. Rotating to landscape stretches the player to full screen and hides the ads,
 * action bar, link list and system UI; portrait restores them. Back first goes to the video view,
 * then to a counted ad whose close callback finishes the activity.
 */
package com.lanrifen.besoccer.futbol.highlights;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import ads.AdCallback;
import ads.AdController;
import ads.AdmobAd;

import lib.common.base.BaseActivity;

import com.dallelor.commonLibs.utils.IntentHelper;
import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futball.R;
import com.google.android.gms.ads.AdSize;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import http.ApiClient;
import http.TextResponseHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class PlayHighlightActivity extends BaseActivity {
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
    @BindView(R.id.tvDesc)
    TextView tvDesc;

    /**
     * Set from the Intent in onCreate and mutated by loadHighlight's response; showContent,
     * onItemClick and the title all read this one shared instance.
     */
    private MatchHighlight match;
    private AdManager adManager;
    /**
     * Posts the delayed countWatchLive on the main thread; onDestroy clears every pending message
     * so it cannot fire after the screen is gone.
     */
    private final Handler handler = new Handler();

    /**
     * With no links the player is hidden and nothing plays; otherwise the list gets one row per
     * link and the first one starts. Content that is only whitespace, such as "  ", counts as
     * empty and hides the content view.
     */
    private void showContent() {
        if (match.playLinks==null || match.playLinks.isEmpty()){
            videoWebView.setVisibility(View.GONE);
        }else{
            videoWebView.setVisibility(View.VISIBLE);
            // The adapter wraps match.playLinks itself, so a row position indexes straight into
            // that list.
            layoutLinks.setAdapter(new LinkAdapter(this, match.playLinks));
            playLink(match.playLinks.get(0));
        }
        if (match.content!=null && match.content.trim().length()>0){
            contentWebView.setVisibility(View.VISIBLE);
            // A null base URL makes the HTML render as inline data rather than as a page loaded
            // from an address.
            contentWebView.loadDataWithBaseURL(null, match.content, "text/html", "utf-8", null);
        }else{
            contentWebView.setVisibility(View.GONE);
        }
        tvDesc.setText(match.desc);
    }

    @OnClick(R.id.btnBack) void backClick(View view){
        onBackPressed();
    }

    /**
     * Valid only while match.playLinks is the list the adapter was built from, since the position
     * comes from the adapter.
     */
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        playLink(match.playLinks.get(position));
    }

    private void countWatchLive(){
        // Passes the key "watchLiveCount" and limit 4 to the ad provider, with no callback.
        adManager.getAdProvider().showWithLimit("watchLiveCount", 4, null);
    }

    /**
     * Returns silently without a network, leaving only the title and the initial layout. Otherwise
     * it requests baseUrl plus "/football/highlight/" plus the match id; for id "123" the path
     * ends in "/football/highlight/123".
     */
    private void loadHighlight(){

        if (!IntentHelper.isNetworkAvailable(this)){
            return;
        }

        showLoading();

        final ApiClient client = new ApiClient(this);

        final String url = ApiClient.baseUrl + "/football/highlight/" + match.matchId;
        client.get(url, new TextResponseHandler() {
            @Override
            public void onResult(boolean success, Object data) {
                // Runs before the success check, so the spinner is cleared on failure too.
                hideLoading();
                if (success){
                    try {
                        Gson gson = new Gson();
                        JsonObject dataJson = gson.fromJson(data.toString(), JsonObject.class);
                        // An explicit JSON null clears content; a string replaces it.
                        match.content = dataJson.get("content").isJsonNull() ? null : dataJson.get("content").getAsString();
                        // desc becomes null when the key is absent or null, and tvDesc then shows
                        // empty text.
                        match.desc = !dataJson.has("desc") || dataJson.get("desc").isJsonNull() ? null : dataJson.get("desc").getAsString();
                        // The TypeToken keeps the generic element type so Gson builds PlayLink
                        // objects instead of maps.
                        Type type = new TypeToken<ArrayList<PlayLink>>() {
                        }.getType();
                        match.playLinks = gson.fromJson(dataJson.get("playLinks"), type);

                        // Rendering happens only after all three fields are replaced, so the view
                        // never mixes old and new data.
                        showContent();

                    }catch (Exception e){
                        // Any parse or render failure is only printed; the screen keeps what it
                        // already showed.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * The link is trimmed first. Text starting with "http" (which also covers https) loads as a
     * URL, text starting with "<iframe" loads as inline HTML, and anything else is ignored.
     */
    private void playLink(PlayLink playLink) {
        if (playLink==null) return;
        String link = playLink.link.trim();
        if (link.startsWith("http")){
            videoWebView.webView.loadUrl(link);
        }else if (link.startsWith("<iframe")){
            videoWebView.webView.loadDataWithBaseURL(null, link, "text/html", "utf-8", null);
        }
    }

    /**
     * An AdmobAd provider loads a standard-size banner into the container; any other provider
     * draws its own banner there.
     */
    private void loadAd(){
        if (adManager==null) return;
        AdController ad = adManager.getAdProvider();
        if (ad instanceof AdmobAd){
            ((AdmobAd) ad).loadBanner(adViewContainer, null, AdSize.BANNER);
        }else{
            ad.showBanner(adViewContainer);
        }
    }

    @Override
    public void onBackPressed() {
        // When the video view handles the press, for example by returning from its own state, the
        // activity stays open.
        if (!videoWebView.onBackPress()) {
            // The threshold comes from AppSettings.backClicksToShowAd. finish() is called only
            // from onAdClosed, so the screen closes once the provider reports the ad closed.
            adManager.getAdProvider().showWithLimit("backHighlight", AppSettings.getInstance(this).backClicksToShowAd, new AdCallback(false){
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                    finish();
                }
            });
        }
    }

    private void scheduleLiveCount(){
        // The delayed count is scheduled only when showAdAfterEnterScreen is set, and runs 5000 ms
        // after entry.
        if (!AppSettings.getInstance(this).showAdAfterEnterScreen) return;
        handler.postDelayed(this::countWatchLive, 5000);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape: the player fills the parent and every surrounding element is hidden.
        // Portrait: the ad and action bar return and setWindowedLayout restores the 16:9 size and
        // the link list.
        if (newConfig.orientation== Configuration.ORIENTATION_LANDSCAPE){
            setFullscreenLayout();
            adViewContainer.setVisibility(View.GONE);
            IntentHelper.hideSystemUi(this);
            actionBar.setVisibility(View.GONE);
        }else{
            adViewContainer.setVisibility(View.VISIBLE);
            setWindowedLayout();
            actionBar.setVisibility(View.VISIBLE);
            IntentHelper.showSystemUi(this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_play_highlight_1);
        ButterKnife.bind(this);

        // Deferred with post so the first sizing runs after the view hierarchy is set up;
        // setVideoFullLayout then receives the container used for full-layout video.
        videoWebView.post(PlayHighlightActivity.this::setWindowedLayout);
        videoWebView.setVideoFullLayout(videoLayoutFull);

        // The extra must be present, because the title and request lines below read it without a
        // null check.
        match = (MatchHighlight) getIntent().getSerializableExtra("match");

        // Row clicks go through onItemClick to play that link.
        layoutLinks.setOnItemClickListener((adapterView, view, i, l) -> onItemClick(adapterView, view, i, l));

        actionBarTitle.setText(match.title);

        loadHighlight();

        // Created after loadHighlight starts; loadAd, onBackPressed and onDestroy all rely on this
        // field.
        this.adManager = new AdManager(this);
        loadAd();

        // Review mode never schedules the delayed watch count.
        if (!AppSettings.getInstance(this).reviewMode){
            scheduleLiveCount();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending countWatchLive before the player is destroyed.
        handler.removeCallbacksAndMessages(null);
        videoWebView.webView.destroy();
        adManager.refresh();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses the player's WebView along with the activity, and onResume resumes it.
        videoWebView.webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        videoWebView.webView.onResume();
    }

    private void setFullscreenLayout(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();
        params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        videoWebView.setLayoutParams(params);
        videoWebView.requestLayout();

        layoutLinks.setVisibility(View.GONE);
    }

    // Player takes the screen width at a 16:9 ratio
    private void setWindowedLayout(){
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoWebView.getLayoutParams();
        params.width = IntentHelper.getScreenSize(this)[0];
        // Integer math floors the height: a width of 1080 gives 1080 * 9 / 16 = 607.
        params.height = params.width * 9 / 16;
        videoWebView.setLayoutParams(params);
        videoWebView.requestLayout();

        // The link list returns in windowed mode because setFullscreenLayout hides it.
        layoutLinks.setVisibility(View.VISIBLE);
    }

    /**
     * One row per PlayLink, showing its title in black text; convertView is reused when the list
     * passes one in.
     */
    class LinkAdapter extends ArrayAdapter<PlayLink>{

        public LinkAdapter(@NonNull Context context, @NonNull List<PlayLink> objects) {
            super(context, android.R.layout.simple_list_item_1, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PlayLink link = getItem(position);
            if (convertView==null){
                // The root of simple_list_item_1 is a TextView, which is why the cast below holds.
                convertView = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_1, null);
            }
            TextView tv = (TextView)convertView;
            tv.setText(link.title);
            tv.setTextColor(Color.BLACK);
            return convertView;
        }
    }
}
