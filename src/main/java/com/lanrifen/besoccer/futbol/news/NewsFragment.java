package com.lanrifen.besoccer.futbol.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelor.commonLibs.utils.EndlessScrollListener;
import com.dallelor.commonLibs.utils.IntentHelper;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.lanrifen.besoccer.ImageLoader;
import com.lanrifen.besoccer.futball.R;

import http.ApiClient;
import http.TextResponseHandler;
import hud.ProgressFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Paged news list: page 1 on create and on refresh replaces the rows, later pages append.
 */
public class NewsFragment extends ProgressFragment {
    @BindView(R.id.listView)
    RecyclerView listView;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    /**
     * Shared with the adapter and changed on the main thread, where answers arrive.
     */
    private final List<NewsItem> items = new ArrayList<>();
    private final NewsAdapter adapter = new NewsAdapter();
    /**
     * The last page that arrived; onLoadMore asks for the one after it.
     */
    private int currentPage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_news, container, false);
        ButterKnife.bind(this, root);

        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        listView.setLayoutManager(manager);
        listView.setAdapter(adapter);
        // currentPage starts at 0, but page 1 is requested below, so the first load-more asks for
        // page 2.
        listView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadPage(currentPage + 1);
            }
        });

        // A refresh starts again at page 1, which replaces the rows when it arrives.
        swipeRefreshLayout.setOnRefreshListener(() -> loadPage(1));
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        loadPage(1);
        return root;
    }

    private void loadPage(int page) {
        // Shown for every page load, not only for pull-to-refresh.
        swipeRefreshLayout.setRefreshing(true);
        String url = ApiClient.baseUrl + "/football/news?page=" + page;
        new ApiClient(getContext()).get(url, new TextResponseHandler() {
            @Override
            public void onResult(boolean success, Object result) {
                // Turned off on success and failure alike.
                swipeRefreshLayout.setRefreshing(false);
                if (success) {
                    // Dates in NewsItem are read with this pattern; a date in another format, or
                    // malformed JSON, makes fromJson throw.
                    List<NewsItem> list = new GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss.Z").create().fromJson(
                            (String) result, new TypeToken<ArrayList<NewsItem>>() {
                            }.getType());
                    // The list is cleared only once page 1 arrives, so a failed refresh keeps the
                    // old rows.
                    if (page == 1) items.clear();
                    // A null or empty body gives a null list; on page 1 the rows are then left
                    // empty.
                    if (list != null) items.addAll(list);
                    // Advanced even for an empty page, so the next load-more asks for the page
                    // after it.
                    currentPage = page;
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    class VHNews extends RecyclerView.ViewHolder {
        final ImageView thumbnail;
        final TextView title, desc, date;

        VHNews(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.thumbnail);
            title = itemView.findViewById(R.id.title);
            desc = itemView.findViewById(R.id.desc);
            date = itemView.findViewById(R.id.date);
        }
    }

    class NewsAdapter extends RecyclerView.Adapter<VHNews> {
        @Override
        public int getItemCount() {
            return items.size();
        }

        @NonNull
        @Override
        public VHNews onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new VHNews(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_news, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull VHNews vh, int position) {
            NewsItem item = items.get(position);
            // Loaded again on every bind, since rows are reused.
            ImageLoader.loadImage(getActivity(), item.thumbnail, vh.thumbnail);
            vh.title.setText(item.title);
            vh.desc.setText(item.desc);
            vh.date.setText(item.getDisplayDate());
            // Captures this row's item; a reused holder gets a new listener on each bind.
            vh.itemView.setOnClickListener(v -> IntentHelper.openUrl(getContext(), item.contentUrl));
        }
    }
}
