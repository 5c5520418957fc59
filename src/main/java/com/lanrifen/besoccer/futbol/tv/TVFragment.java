package com.lanrifen.besoccer.futbol.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import hud.ProgressFragment;

import ads.AdCallback;

import com.dallelor.commonLibs.utils.IntentHelper;
import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.ImageLoader;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainActivity;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futbol.schedules.VHTimeStamp;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import http.ApiClient;
import http.TextResponseHandler;

import menu.SpacingDecoration;

import d.a.a.a.b_2;
import d.a.a.a.c_2;
import d.a.a.a.d_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Shows TV channels in a grid with one header per group. The list is loaded from the API when the
 * view is created and on swipe-to-refresh.
 */
public class TVFragment extends ProgressFragment {
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private c_2 adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    AdManager adManager;
    private List<String> groupKeys;
    private HashMap<String, ArrayList<TVChannel>> channelsByGroup;

    /**
     * Adds one section per group in groupKeys order. Only call this after groupKeys and
     * channelsByGroup have been assigned.
     */
    private void rebuildAdapter() {
        adapter.m();
        for (String key : groupKeys) {
            ArrayList<TVChannel> value = channelsByGroup.get(key);
            adapter.a(new ChannelAdapter(key, value));
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View view) {
        MainActivity mainActivity = (MainActivity) m();
        // 8388611 is Gravity.START
        mainActivity.drawerLayout.I(8388611);
    }

    /**
     * The receiving activity must read the extra under the same "tvChanel" key.
     */
    final void openChannel(TVChannel channel) {
        Intent intent = new Intent(t(), TVPlayerActivity.class);
        intent.putExtra("tvChanel", channel);
        startActivity(intent);
    }

    @Override
    public void A0(Bundle savedInstanceState) {
        super.A0(savedInstanceState);
        // adManager is set here and used later by F0 and by channel clicks.
        adManager = new AdManager(m());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_tv, container, false);
        ButterKnife.bind(this, root);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        setupGrid();
        swipeRefreshLayout.setOnRefreshListener(() -> loadChannels());
        loadChannels();
        return root;
    }

    private void loadChannels() {
        // With no network nothing is requested and the current list stays as it is.
        if (!IntentHelper.isNetworkAvailable(m())) {
            return;
        }
        swipeRefreshLayout.setRefreshing(true);
        String url = ApiClient.appKey + "/mobitv/channels";
        ApiClient apiClient = new ApiClient(m());
        apiClient.get(url, new TextResponseHandler() {
            @Override
            public void onResult(boolean success, Object result) {
                swipeRefreshLayout.setRefreshing(false);
                // On failure the previous groups and adapter contents are kept. On success both
                // collections are replaced, so an empty or null response clears the grid.
                if (success) {
                    groupKeys = new ArrayList<>();
                    channelsByGroup = new HashMap<>();
                    Gson gson = new Gson();
                    List<TVChannel> list = gson.fromJson(result.toString(), new TypeToken<ArrayList<TVChannel>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // Group the channels, keeping the order in which each group first appears.
                        for (TVChannel item : list) {
                            // For groups A, B, A the keys become [A, B] and A holds two channels.
                            // The HashMap's own order is never used for display.
                            String key = item.group;
                            if (!groupKeys.contains(key)) {
                                groupKeys.add(key);
                                ArrayList<TVChannel> channels = new ArrayList<>();
                                channelsByGroup.put(key, channels);
                                channels.add(item);
                            } else {
                                ArrayList<TVChannel> channels = channelsByGroup.get(key);
                                channels.add(item);
                            }
                        }
                    }
                    rebuildAdapter();
                }
            }
        });
    }

    private void setupGrid() {
        adapter = new c_2();
        recyclerView.setAdapter(adapter);
        // The column count here and the full-row span in getSpanSize read the same resource, so a
        // header always fills exactly one row.
        GridLayoutManager llm = new GridLayoutManager(m(), getResources().getInteger(R.integer.tv_grid_columns));
        recyclerView.setLayoutManager(llm);
        recyclerView.h(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.tv_grid_spacing)));
        // Headers span the whole row, channels take one cell.
        llm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every type other than 0 takes a single cell.
                switch (adapter.k(position)) {
                    case 0:
                        return getResources().getInteger(R.integer.tv_grid_columns);
                    default:
                        return 1;
                }
            }
        });
    }

    @Override
    public void F0() {
        super.F0();
        // Relies on adManager having been set in A0 before this runs.
        adManager.refresh();
    }

    /**
     * One section per group: a header showing timeLabel, which holds the group key, followed by
     * one item per channel.
     */
    class ChannelAdapter extends d_2 {
        private String timeLabel;
        private List<TVChannel> channels;

        public ChannelAdapter(String timeLabel, List<TVChannel> channels) {
            super(b_2.a()
                    .o(R.layout.item_channel)
                    .n(R.layout.item_timestamp)
                    .m());
            this.timeLabel = timeLabel;
            this.channels = channels;
        }

        @Override
        public RecyclerView.ViewHolder m(View view) {
            return new VHTimeStamp(view);
        }

        @Override
        public void I(RecyclerView.ViewHolder viewHolder) {
            VHTimeStamp vh = (VHTimeStamp) viewHolder;
            vh.tvTime.setText(timeLabel);
        }

        @Override
        public RecyclerView.ViewHolder p(View view) {
            return new ChannelItemVH(view);
        }

        @Override
        public void J(RecyclerView.ViewHolder viewHolder, int index) {
            ChannelItemVH vh = (ChannelItemVH) viewHolder;
            TVChannel channel = channels.get(index);
            ImageLoader.loadImage(TVFragment.this.m(), channel.thumbnail, vh.imgThumbnail);
            // A new listener is set on every bind because a recycled holder may have shown another
            // channel before.
            vh.itemView.setOnClickListener(new ChannelClickListener(channel));
            vh.tvName.setText(channel.channelName);
        }

        @Override
        public int a() {
            // A null channel list gives an empty section instead of throwing.
            return channels != null ? channels.size() : 0;
        }

        class ChannelClickListener implements View.OnClickListener {
            final TVChannel channel;

            ChannelClickListener(TVChannel channel) {
                this.channel = channel;
            }

            @Override
            public void onClick(View v) {
                // The channel opens only from onAdClosed, so it waits until the ad provider calls
                // back.
                adManager.getAdProvider().showAd("openTV", AppSettings.getInstance(TVFragment.this.m()).clicksToShowAd, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        openChannel(channel);
                    }
                });
            }
        }
    }

    class ChannelItemVH extends RecyclerView.ViewHolder {
        @BindView(R.id.imgThumbnail)
        ImageView imgThumbnail;
        @BindView(R.id.tvName)
        TextView tvName;

        public ChannelItemVH(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
