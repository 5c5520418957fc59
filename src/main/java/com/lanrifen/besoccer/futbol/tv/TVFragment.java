/*
 * Shows TV channels fetched from the API as a grid, grouped under section headers, with
 * pull-to-refresh. onCreateView binds the views, and setupGrid creates the sectioned adapter and
 * the grid layout. loadChannels then requests the list. On success it parses the JSON into
 * groupKeys and channelsByGroup, and rebuildAdapter turns each group into a ChannelSection.
 * Tapping a channel calls the ad provider through adManager, and the player activity opens from
 * that ad callback's onAdClosed. adManager is created in onCreate and refreshed in onDestroy.
 */
package com.lanrifen.besoccer.futbol.tv;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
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

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionParameters;
import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;
import io.github.luizgrp.sectionedrecyclerviewadapter.Section;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TVFragment extends ProgressFragment {
    @BindView(R.id.adViewContainer)
    RelativeLayout adViewContainer;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private SectionedRecyclerViewAdapter adapter;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    AdManager adManager;
    /**
     * Holds the group names in the order they first appear. Sections are built in this order,
     * because the HashMap keeps no order.
     */
    private List<String> groupKeys;
    /**
     * Maps each group name to its channels. It is replaced together with groupKeys on each
     * successful load, so every key in groupKeys has an entry here.
     */
    private HashMap<String, ArrayList<TVChannel>> channelsByGroup;

    /**
     * Drops every section and adds one per group, in groupKeys order. If the groups are empty, the
     * grid ends up with no sections.
     */
    private void rebuildAdapter() {
        adapter.removeAllSections();
        for (String key : groupKeys) {
            ArrayList<TVChannel> value = channelsByGroup.get(key);
            adapter.addSection(new ChannelSection(key, value));
        }
        adapter.notifyDataSetChanged();
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View view) {
        // The cast requires the fragment to be hosted by MainActivity, whose drawerLayout field is
        // opened from the start edge.
        MainActivity mainActivity = (MainActivity) getActivity();
        mainActivity.drawerLayout.openDrawer(Gravity.START);
    }

    /**
     * The channel travels as an extra under the key "tvChanel", so the player activity must read
     * that exact string. putExtra only accepts the channel if TVChannel is Serializable or
     * Parcelable.
     */
    final void openChannel(TVChannel channel) {
        Intent intent = new Intent(getContext(), TVPlayerActivity.class);
        intent.putExtra("tvChanel", channel);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // adManager is set here and used later by onDestroy and by channel clicks.
        adManager = new AdManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_tv, container, false);
        ButterKnife.bind(this, root);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        setupGrid();
        // Pulling to refresh runs the same load as the first display.
        swipeRefreshLayout.setOnRefreshListener(() -> loadChannels());
        loadChannels();
        return root;
    }

    private void loadChannels() {
        // With no network nothing is requested, the current list stays as it is and a pull's
        // spinner stops.
        if (!IntentHelper.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // The spinner also shows during the first load, not only during pulls.
        swipeRefreshLayout.setRefreshing(true);
        String url = ApiClient.baseUrl + "/mobitv/channels";
        ApiClient apiClient = new ApiClient(getActivity());
        apiClient.get(url, new TextResponseHandler() {
            @Override
            public void onResult(boolean success, Object result) {
                // The spinner stops whether or not the request succeeded. On failure the groups
                // and sections stay as they were.
                swipeRefreshLayout.setRefreshing(false);
                if (success) {
                    // New collections are created on each load, so a refresh replaces the previous
                    // groups instead of adding to them.
                    groupKeys = new ArrayList<>();
                    channelsByGroup = new HashMap<>();
                    Gson gson = new Gson();
                    // The TypeToken carries the generic list type that Gson needs. If the body
                    // parses to null, the grouping loop is skipped.
                    List<TVChannel> list = gson.fromJson(result.toString(), new TypeToken<ArrayList<TVChannel>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // Group the channels, keeping the order in which each group first appears.
                        for (TVChannel item : list) {
                            String key = item.group;
                            // For channels in groups A, B, A, groupKeys becomes [A, B]. A then
                            // holds two channels and B holds one.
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
                    // This runs even when the list is null or empty, so a successful empty reply
                    // clears the grid.
                    rebuildAdapter();
                }
            }
        });
    }

    private void setupGrid() {
        adapter = new SectionedRecyclerViewAdapter();
        recyclerView.setAdapter(adapter);
        // The number of columns comes from a resource and is also used for the header span below.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), getResources().getInteger(R.integer.tv_grid_columns));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.tv_grid_spacing)));
        // Headers span the whole row, channels take one cell.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Every type other than the header takes a single cell.
                switch (adapter.getSectionItemViewType(position)) {
                    case SectionedRecyclerViewAdapter.VIEW_TYPE_HEADER:
                        return getResources().getInteger(R.integer.tv_grid_columns);
                    default:
                        return 1;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Relies on adManager having been set in onCreate before this runs.
        adManager.refresh();
    }

    /**
     * One section per group: a header showing the group's name, followed by one item per channel.
     */
    class ChannelSection extends Section {
        private String groupName;
        private List<TVChannel> channels;

        /**
         * Channels use the item_channel layout and headers use item_timestamp. The header is bound
         * through VHTimeStamp.
         */
        public ChannelSection(String groupName, List<TVChannel> channels) {
            super(SectionParameters.builder()
                    .itemResourceId(R.layout.item_channel)
                    .headerResourceId(R.layout.item_timestamp)
                    .build());
            this.groupName = groupName;
            this.channels = channels;
        }

        @Override
        public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
            // Reuses the schedule timestamp holder, whose tvTime shows the group name here instead
            // of a time.
            return new VHTimeStamp(view);
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder) {
            VHTimeStamp vh = (VHTimeStamp) viewHolder;
            vh.tvTime.setText(groupName);
        }

        @Override
        public RecyclerView.ViewHolder getItemViewHolder(View view) {
            return new ChannelItemVH(view);
        }

        @Override
        public void onBindItemViewHolder(RecyclerView.ViewHolder viewHolder, int index) {
            ChannelItemVH vh = (ChannelItemVH) viewHolder;
            // index counts from 0 within this section, up to getContentItemsTotal minus one.
            TVChannel channel = channels.get(index);
            ImageLoader.loadImage(TVFragment.this.getActivity(), channel.thumbnail, vh.imgThumbnail);
            // A new listener is set on every bind and captures this position's channel, so a
            // recycled holder opens the channel it now shows.
            vh.itemView.setOnClickListener(new ChannelClickListener(channel));
            vh.tvName.setText(channel.channelName);
        }

        @Override
        public int getContentItemsTotal() {
            // A null channel list counts as an empty section, not an error.
            return channels != null ? channels.size() : 0;
        }

        class ChannelClickListener implements View.OnClickListener {
            final TVChannel channel;

            ChannelClickListener(TVChannel channel) {
                this.channel = channel;
            }

            @Override
            public void onClick(View v) {
                // The channel does not open right after this call. It opens from onAdClosed, so it
                // depends on the provider calling that callback.
                adManager.getAdProvider().showWithLimit("openTV", AppSettings.getInstance(TVFragment.this.getActivity()).clicksToShowAd, new AdCallback() {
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
            // Binding goes through TVFragment$ChannelItemVH_ViewBinding, so tvName may be null if
            // the item layout lacks it.
            ButterKnife.bind(this, itemView);
        }
    }
}
