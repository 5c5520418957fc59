/*
 * Shows a paged, pull-to-refresh list of match highlights fetched as JSON from the API and grouped
 * under date headers. items is a flat list mixing formatted date strings and MatchHighlight
 * objects. The adapter derives each row's type from it and appends a load-more footer while
 * hasMore is set. Binding the last data row requests the next page, with isLoading guarding
 * against overlapping requests. Tapping a highlight goes through the ad provider's click limit and
 * opens the player once the ad closes.
 */
package com.lanrifen.besoccer.futbol.highlights;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dallelor.commonLibs.utils.IntentHelper;
import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.futbol.MainActivity;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futbol.schedules.VHTimeStamp;
import com.lanrifen.besoccer.futball.R;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import ads.AdCallback;
import http.ApiClient;
import http.TextResponseHandler;
import hud.ProgressFragment;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HighlightsFragment extends ProgressFragment {
    @BindView(R.id.listView)
    public RecyclerView mRecyclerView;

    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    @BindView(R.id.ab_title)
    TextView tvTitle;

    @BindView(R.id.btnMenu)
    View btnMenu;


    /**
     * Kept in display order, and adapter positions index straight into it; each date String sits
     * before the highlights that follow it.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Cleared only when a page comes back as an empty array, which removes the footer row and
     * stops further paging.
     */
    private boolean hasMore = true;
    /**
     * Set before each request and cleared in its response handler, whether it succeeds or fails,
     * so only one page request is in flight from scrolling at a time.
     */
    private boolean isLoading = true;

    /**
     * The last page that parsed to a non-null list; the scroll trigger asks for currentPage + 1.
     */
    private int currentPage;
    private HighlightsAdapter adapter;
    /**
     * Set when the adapter creates the footer holder and null until then, which is why
     * showLoadMore and hideLoadMore check it.
     */
    private View loadMoreView;

    AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        adManager = new AdManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fg_highlights, container, false);
        ButterKnife.bind(this, root);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(linearLayoutManager);
        adapter = new HighlightsAdapter();
        mRecyclerView.setAdapter(adapter);

        swipeRefreshLayout.setOnRefreshListener(() -> reload());
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);

        // items lives on the fragment rather than the view, so a view recreated with data already
        // loaded skips the first-page request.
        if (items.size() == 0) {
            loadPage(1, true);
        }

        // In review mode the drawer menu button is hidden.
        if (AppSettings.getInstance(getActivity()).reviewMode) {
            btnMenu.setVisibility(View.GONE);
        }

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adManager.refresh();
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View v) {
        ((MainActivity) getActivity()).drawerLayout.openDrawer(Gravity.START );
    }

    /**
     * Clears and notifies before the request so stale rows vanish at once, then restarts from page
     * 1 with the refresh spinner.
     */
    private void reload() {
        items.clear();
        adapter.notifyDataSetChanged();

        loadPage(1, true);
    }

    /**
     * Only stops a pull's spinner when offline. page starts at 1. currentPage moves forward only
     * after a page is parsed.
     */
    private void loadPage(final int page, boolean showRefresh) {
        // When offline, no request is made and isLoading is left as it was.
        if (!IntentHelper.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }

        if (showRefresh) {
            swipeRefreshLayout.setRefreshing(true);
        }

        String url = ApiClient.baseUrl + "/football/highlight?page=" + page;

        isLoading = true;
        new ApiClient(getActivity()).get(url, new TextResponseHandler() {
            @Override
            public void onResult(boolean success, Object result) {
                // The spinner is stopped for any result, successful or not.
                swipeRefreshLayout.setRefreshing(false);

                if (success) {
                    // The date pattern lets Gson parse each highlight's date field into a Date.
                    Gson gson = new GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss.Z")
                            .create();
                    Type type = new TypeToken<ArrayList<MatchHighlight>>() {
                    }.getType();
                    List<MatchHighlight> list = gson.fromJson((String) result, type);

                    // A null parse result keeps hasMore true, while an empty array sets it false;
                    // for example, page 3 returning [] drops the footer and ends paging.
                    hasMore = (list == null || list.size() != 0);
                    if (list != null) {
                        // The page is recorded only after a non-null parse, so a failed page is
                        // requested again on the next trigger.
                        currentPage = page;
                        for (MatchHighlight m : list) {
                            Date time = m.date;

                            // Highlights without a date are skipped. A header is added only when
                            // that exact text is not already anywhere in items, so a later page
                            // that continues the same day adds no second header.
                            if (time != null) {
                                String timeText = IntentHelper.formatDate(time.getTime());
                                if (!items.contains(timeText)) {
                                    items.add(timeText);
                                }
                                items.add(m);
                            }

                        }
                    }

                    adapter.notifyDataSetChanged();
                }

                // Cleared on failure too, so a later bind of the last row can retry.
                isLoading = false;
                hideLoadMore();
            }
        });
    }

    private void showLoadMore() {
        if (loadMoreView != null) loadMoreView.setVisibility(View.VISIBLE);
    }

    private void hideLoadMore() {
        if (loadMoreView != null) loadMoreView.setVisibility(View.GONE);
    }

    class VHHighlight extends RecyclerView.ViewHolder{
        @BindView(R.id.homeTeamName)
        public TextView homeTeamName;

        @BindView(R.id.homeTeamLogo)
        public ImageView homeTeamLogo;

        @BindView(R.id.awayTeamName)
        public TextView awayTeamName;
        @BindView(R.id.awayTeamLogo)
        public ImageView awayTeamLogo;
        @BindView(R.id.imgThumbnail)
        public ImageView imgThumbnail;
        @BindView(R.id.tvScores)
        public TextView tvScores;

        @BindView(R.id.leagueName)
        public TextView tvLeagueName;

        @BindView(R.id.tvTitle)
        public TextView tvTitle;

        public VHHighlight(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    public class HighlightsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public int getItemCount() {
            // The footer row is added only when there is at least one item; for example, 5 items
            // with hasMore gives 6 rows, with the footer at position 5.
            if (hasMore && items.size() > 0) // extra row for the load-more footer
                return items.size() + 1;
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // The position one past the last item is the footer. Any other position is type 0 when
            // it holds a MatchHighlight and type 1 otherwise, which means a date String.
            if (position > 0 && position == items.size()) {
                return 2; // load-more footer
            } else if (items.get(position) instanceof MatchHighlight) {
                return 0;
            }
            return 1; //timestamp
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

            // The branch is chosen by holder class, so the footer holder matches neither branch
            // and only reaches the paging check below.
            if (holder instanceof VHTimeStamp) {
                VHTimeStamp vhTimeStamp = (VHTimeStamp) holder;
                String timeStamp = items.get(position).toString();
                vhTimeStamp.tvTime.setText(timeStamp);
            } else if (holder instanceof VHHighlight) {
                final MatchHighlight item = (MatchHighlight) items.get(position);

                VHHighlight vhHighlight = (VHHighlight) holder;
                vhHighlight.tvTitle.setText(item.title);

                // A recycled holder may still carry the bold typeface of an earlier hot item, so
                // the normal case rebuilds a normal-style typeface instead of reusing the current
                // one.
                if (item.isHot) vhHighlight.tvTitle.setTypeface(vhHighlight.tvTitle.getTypeface(), Typeface.BOLD);
                else vhHighlight.tvTitle.setTypeface(Typeface.create(vhHighlight.tvTitle.getTypeface(), Typeface.NORMAL));

                // imgThumbnail comes from an optional binding and can be null, and any exception
                // thrown while starting the Glide load is swallowed.
                if (vhHighlight.imgThumbnail != null) {
                    try {
                        Glide.with(getActivity())
                                .load(item.thumbnail)
                                .into(vhHighlight.imgThumbnail);
                    } catch (Exception e) {
                    }
                }
                vhHighlight.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ad provider counts clicks under the "openHighlight" key against
                        // clicksToShowAd from AppSettings, and the highlight is opened from the
                        // onAdClosed callback.
                        adManager.getAdProvider().showWithLimit("openHighlight", AppSettings.getInstance(getActivity()).clicksToShowAd, new AdCallback() {
                            @Override
                            public void onAdClosed() {
                                super.onAdClosed();

                                openHighlight(item);
                            }
                        });
                    }
                });
            }

            // Runs when the last data row is bound, not the footer. For example, with 20 items and
            // currentPage 1, binding position 19 while idle requests page 2 without the refresh
            // spinner.
            if (position == items.size() - 1 && !isLoading && hasMore) {
                showLoadMore();
                loadPage(currentPage + 1, false);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder vh = null;
            if (viewType == 1) {
                vh = new VHTimeStamp(LayoutInflater.from(getActivity()).
                        inflate(R.layout.item_timestamp, parent, false));
            } else if (viewType == 2) {
                // The footer view is stored so that hideLoadMore can hide it when a page response
                // arrives.
                loadMoreView = LayoutInflater.from(getActivity()).inflate(R.layout.item_load_more, parent, false);
                vh = new LoadMoreViewHolder(loadMoreView);
            } else {
                vh = new VHHighlight(LayoutInflater.from(getActivity()).inflate(R.layout.item_highlight_v3, parent, false));
            }
            return vh;
        }
    }

    /**
     * Starts the player screen with the highlight passed under the "match" extra.
     */
    final void openHighlight(MatchHighlight highlight) {
        Intent intent = new Intent(getActivity(), PlayHighlightActivity.class);
        intent.putExtra("match", highlight);

        startActivity(intent);
    }
}
