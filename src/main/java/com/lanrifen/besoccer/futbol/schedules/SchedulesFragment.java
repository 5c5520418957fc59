/*
 * Shows a paged list of upcoming football matches under date headers, and lets the user set or
 * cancel a kick-off reminder for each match. loadPage fetches one page from the API, parses it
 * into Match objects and appends them to the shared items list, which the adapter reads directly.
 * Scrolling near the end asks for currentPage + 1, and a swipe refresh asks for page 1 again. The
 * ids of reminded matches live in notifiedMatchIds, which is read from settings in onCreate and
 * written back after each toggle. Tapping a match, when live viewing is allowed, runs the ad limit
 * and then opens the live screen.
 */
package com.lanrifen.besoccer.futbol.schedules;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import ads.AdCallback;
import hud.ProgressFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallelor.commonLibs.utils.EndlessScrollListener;
import com.dallelor.commonLibs.utils.IntentHelper;
import com.dallelor.commonLibs.utils.SettingsStore;

import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.ImageLoader;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainActivity;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futbol.match.Match;
import com.lanrifen.besoccer.futbol.notification.NotificationHelper;

import com.loopj.android.http.RequestParams;

import http.ApiClient;
import http.TextResponseHandler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SchedulesFragment extends ProgressFragment {

    @BindView(R.id.listView)
    public RecyclerView mRecyclerView;
    @BindView(R.id.ab_title)
    TextView tvTitle;
    @BindView(R.id.spLeagues)
    Spinner mSpinner;
    @BindView(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;
    private ScheduleAdapter adapter;
    /**
     * Holds String date headers and Match rows mixed together; the adapter tells them apart by
     * type, and headers are matched with contains, so equal date strings count as the same header.
     */
    private List<Object> items = new ArrayList<>();
    /**
     * Stores alarm keys in String form, so every lookup must go through String.valueOf(key).
     */
    private Set<String> notifiedMatchIds;
    /**
     * Holds the last page that loaded successfully; a failed request leaves it unchanged, so the
     * next scroll asks for the same page again.
     */
    private int currentPage = 1;

    private void refresh() {
        loadPage(1);
    }

    /**
     * Page 1 replaces the list, later pages append. Without a network the call stops the refresh
     * spinner and returns.
     */
    private void loadPage(int page) {
        if (!IntentHelper.isNetworkAvailable(getActivity())) {
            swipeRefreshLayout.setRefreshing(false);
            return;
        }
        // Turned off again in the callback on both success and failure.
        swipeRefreshLayout.setRefreshing(true);
        String url = ApiClient.baseUrl + "/football/upcoming?logo=true";
        RequestParams params = new RequestParams();
        params.put("page", page);

        ApiClient client = new ApiClient(getActivity());
        client.get(url, params, new TextResponseHandler() {
            @Override
            public void onResult(boolean success, Object response) {
                swipeRefreshLayout.setRefreshing(false);
                if (success) {
                    // The list is cleared only after page 1 succeeds, so the old rows stay visible
                    // during a refresh and also stay after a failed one.
                    if (page == 1) items.clear();
                    currentPage = page;
                    // Date fields in the response are parsed with the pattern dd-MM-yyyy
                    // HH:mm:ss.Z.
                    List<Match> newItems = new com.google.gson.GsonBuilder().setDateFormat("dd-MM-yyyy HH:mm:ss.Z").create().fromJson(
                            (String) response, new com.google.gson.reflect.TypeToken<ArrayList<Match>>() {
                            }.getType());
                    if (newItems != null) {
                        for (Match m : newItems) {
                            //first check add time stamp
                            String strDateTime = IntentHelper.formatDate(m.timePlay.getTime());
                            // A header is added only the first time its date string appears
                            // anywhere in the list. For example, two matches on one day followed
                            // by one on the next give header, match, match, header, match. A later
                            // page that starts on an already listed day adds no second header.
                            if (!items.contains(strDateTime)) {
                                items.add(strDateTime);
                            }
                            items.add(m);
                        }
                    }
                    // The whole list is rebound, because rows may have been cleared, inserted or
                    // appended.
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    final void openLiveActivity(Match match) {
        Intent intent = new Intent(getActivity(), PlayLiveActivity.class);
        // Passing Match as an extra compiles only because Match is Serializable or Parcelable.
        intent.putExtra("match", match);
        startActivity(intent);
    }

    /**
     * Created in onCreate, so it exists before any row click can use it.
     */
    AdManager adManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adManager = new AdManager(getActivity());
        // Falls back to an empty set when no reminders have been saved yet.
        notifiedMatchIds = SettingsStore.obtain(getActivity()).getStringSet("matchNotiIdSet", new HashSet<>());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ViewGroup root = (ViewGroup) inflater.inflate(R.layout.fg_shedules, container, false);
        // Must run before the lines below, because it fills mRecyclerView, tvTitle and
        // swipeRefreshLayout.
        ButterKnife.bind(this, root);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(manager);
        adapter = new ScheduleAdapter();
        mRecyclerView.setAdapter(adapter);

        // Near the end of the list the next page is requested; a refresh starts again at page 1.
        mRecyclerView.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loadPage(currentPage + 1);
            }
        });

        swipeRefreshLayout.setOnRefreshListener(this::refresh);
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary);
        tvTitle.setText(getString(R.string.schedules));
        // The first page loads as soon as the view is built.
        loadPage(1);

        return root;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adManager.refresh();
    }

    @OnClick(R.id.btnMenu)
    void menuClick(View v) {
         ((MainActivity) getActivity()).openDrawer();
    }

    public class ScheduleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        /**
         * Toggles the reminder for one match. If the key is already stored, the icon goes back to
         * off, the alarm is cancelled and the key is removed. Otherwise an alarm is scheduled at
         * timePlay with a title built from the team names, and the key is added. For key 123 the
         * set holds "123".
         */
        private void toggleAlarm(Integer key, Match m, View v) {
            if (notifiedMatchIds.contains(String.valueOf(key))) {
                ((ImageView) v).setImageResource(R.drawable.icon_alarm);
                NotificationHelper.getInstance(getActivity()).cancelAlarm(key);
                notifiedMatchIds.remove(String.valueOf(key));
            } else {
                ((ImageView) v).setImageResource(R.drawable.icon_alarm_on);
                Toast.makeText(getActivity(), getString(R.string.reminder_match), Toast.LENGTH_LONG).show();
                String title = getString(R.string.match_begin, m.homeTeamName, m.awayTeamName);
                String msg = getString(R.string.click_to_watch_live);
                NotificationHelper.getInstance(getActivity()).scheduleAlarm(m.timePlay, key, title, msg);
                notifiedMatchIds.add(String.valueOf(key));
            }
            // The whole set is saved after either branch, so the stored set matches memory after
            // every toggle.
            SettingsStore.obtain(getActivity()).put("matchNotiIdSet", notifiedMatchIds);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Type 0 means a match row and type 1 a date header; onCreateViewHolder uses the same
            // numbers to choose the layout.
            if (items.get(position) instanceof Match)
                return 0;
            else return 1;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
            if (holder instanceof VHTimeStamp) {
                VHTimeStamp vh = (VHTimeStamp) holder;
                vh.tvTime.setText(items.get(i).toString());
            } else {
                VHSchedule vh = (VHSchedule) holder;
                Match fm = (Match) items.get(i);
                vh.leagueName.setText(fm.leagueName);
                // The logos are optional in the binding and may be hidden, so images load only
                // into logo views that exist and are visible.
                if (vh.homeTeamLogo != null && vh.homeTeamLogo.getVisibility() == View.VISIBLE)
                    ImageLoader.loadImage(getActivity(), fm.homeTeamLogo, vh.homeTeamLogo);
                if (vh.awayTeamLogo != null && vh.awayTeamLogo.getVisibility() == View.VISIBLE)
                    ImageLoader.loadImage(getActivity(), fm.awayTeamLogo, vh.awayTeamLogo);
                vh.homeTeamName.setText(fm.homeTeamName);
                vh.awayTeamName.setText(fm.awayTeamName);
                // A new listener is made on each bind, so a recycled row opens the match it now
                // shows and not the previous one.
                vh.itemView.setOnClickListener(new ItemClickListener(fm));

                // The live mark shows only for a match that is playing.
                if (fm.isPlaying) vh.btnLive.setVisibility(View.VISIBLE);
                else vh.btnLive.setVisibility(View.GONE);
                vh.kickOffTime.setText(fm.getTimeText());
                // Every color is set in both branches, so a recycled row never keeps the red of a
                // match that was playing. A playing match is red; otherwise the kick-off time is
                // accent-colored when hot or grey when not, and the team names are grey.
                if (fm.isPlaying) {
                    vh.kickOffTime.setTextColor(Color.RED);
                    vh.homeTeamName.setTextColor(Color.RED);
                    vh.awayTeamName.setTextColor(Color.RED);
                } else {
                    if (fm.isHot)
                        vh.kickOffTime.setTextColor(getResources().getColor(R.color.colorAccent));
                    else
                        vh.kickOffTime.setTextColor(Color.parseColor("#696969"));
                    vh.homeTeamName.setTextColor(Color.parseColor("#696969"));
                    vh.awayTeamName.setTextColor(Color.parseColor("#696969"));
                }

                if (fm.isHot) {
                    vh.homeTeamName.setTypeface(vh.homeTeamName.getTypeface(), Typeface.BOLD);
                    vh.awayTeamName.setTypeface(vh.awayTeamName.getTypeface(), Typeface.BOLD);
                    vh.kickOffTime.setTypeface(vh.kickOffTime.getTypeface(), Typeface.BOLD);
                } else {
                    // A recycled row may still carry a bold typeface, so a plain row builds a
                    // NORMAL variant with Typeface.create instead of keeping the current one.
                    vh.homeTeamName.setTypeface(Typeface.create(vh.homeTeamName.getTypeface(), Typeface.NORMAL));
                    vh.awayTeamName.setTypeface(Typeface.create(vh.awayTeamName.getTypeface(), Typeface.NORMAL));
                    vh.kickOffTime.setTypeface(Typeface.create(vh.kickOffTime.getTypeface(), Typeface.NORMAL));
                }

                if (vh.iconHot != null) {
                    vh.iconHot.setVisibility(View.GONE);
                }
                // The match id is turned into an integer key that serves both as the alarm id and,
                // as a String, as the entry in notifiedMatchIds.
                Integer key = IntentHelper.parseInt(fm.matchId,8080);
                if (notifiedMatchIds.contains(String.valueOf(key))) {
                    vh.btnAlarm.setImageResource(R.drawable.icon_alarm_on);

                } else
                    vh.btnAlarm.setImageResource(R.drawable.icon_alarm);

                // INVISIBLE hides the alarm button but keeps its space, so the row layout does not
                // shift.
                if (fm.hasStarted()) {
                    vh.btnAlarm.setVisibility(View.INVISIBLE);
                    if (notifiedMatchIds.contains(String.valueOf(key))) {
                        // The removal changes only the in-memory set; it reaches storage when
                        // toggleAlarm next saves.
                        notifiedMatchIds.remove(String.valueOf(key));
                        //bỏ ra khỏi ds trong settings
                    }
                } else {
                    vh.btnAlarm.setVisibility(View.VISIBLE);
                }

                // The lambda captures this row's key and match, so a tap toggles the alarm of the
                // match currently shown.
                vh.btnAlarm.setOnClickListener(v -> toggleAlarm(key, fm, v));
            }
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
            if (i == 1)
                return new VHTimeStamp(LayoutInflater.from(getActivity()).inflate(R.layout.item_timestamp, parent, false));
            else
                return new VHSchedule(LayoutInflater.from(getActivity()).inflate(R.layout.item_schedule_v2, parent, false));
        }

        private class ItemClickListener implements View.OnClickListener {

            final Match match;

            ItemClickListener(Match m) {
                match = m;
            }

            @Override
            public void onClick(View v) {
                if (!AppSettings.getInstance(getActivity()).isLiveAllowed()) return;
                // The live screen opens only from onAdClosed, so it depends on the ad provider
                // calling that callback; clicksToShowAd is handed over as the limit for the
                // "openLive" counter.
                adManager.getAdProvider().showWithLimit("openLive", AppSettings.getInstance(getActivity()).clicksToShowAd, new AdCallback() {
                    @Override
                    public void onAdClosed() {
                        super.onAdClosed();
                        openLiveActivity(match);
                    }
                });
            }
        }
    }

    /**
     * An inner class, because it is created inside the adapter; ButterKnife.bind fills its fields
     * from the row view through the generated binding class.
     */
    class VHSchedule extends RecyclerView.ViewHolder {

        @BindView(R.id.homeTeamLogo)
        public ImageView homeTeamLogo;
        @BindView(R.id.homeTeamName)
        public TextView homeTeamName;
        @BindView(R.id.awayTeamLogo)
        public ImageView awayTeamLogo;
        @BindView(R.id.awayTeamName)
        public TextView awayTeamName;
        @BindView(R.id.kickoffTime)
        public TextView kickOffTime;
        @BindView(R.id.leagueName)
        public TextView leagueName;
        @BindView(R.id.btnAlarm)
        public ImageView btnAlarm;
        @BindView(R.id.btnLive)
        public View btnLive;
        @BindView(R.id.iconHot)
        public View iconHot;

        public VHSchedule(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
