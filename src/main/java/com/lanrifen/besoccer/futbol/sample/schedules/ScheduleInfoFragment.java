/*
 * Lists the leagues from LeagueInfo.getLeagues by name. A tap opens that league's
 * ScheduleDetailActivity, after an interstitial ad with a limit is handled. The league list is
 * stored in a field, so the adapter and the click handler index the same list by position.
 */
package com.lanrifen.besoccer.futbol.sample.schedules;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import ads.AdCallback;

import com.lanrifen.besoccer.AdManager;
import com.lanrifen.besoccer.futball.R;

import java.util.ArrayList;

public class ScheduleInfoFragment extends Fragment {
    AdManager adManager;

    ArrayList<LeagueInfo> leagues;
    @BindView(R.id.listView) ListView mListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getActivity() is used as the fragment's context here; it is only valid once the fragment is
        // attached.
        adManager = new AdManager(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_schedule_info, container, false);
        ButterKnife.bind(this, view);
        leagues = LeagueInfo.getLeagues();
        // getView is overridden so each row shows the league's name field rather than the object's
        // toString.
        mListView.setAdapter(new ArrayAdapter<LeagueInfo>(getActivity(),
                android.R.layout.simple_list_item_1, leagues) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View itemView = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, null);
                TextView tvLeague = (TextView) itemView;
                tvLeague.setText(leagues.get(position).name);
                return itemView;
            }
        });

        mListView.setOnItemClickListener((parent, row, position, id) -> onLeagueClicked(parent, row, position, id));
        return view;
    }

    /**
     * The detail screen is started only from onAdClosed, so navigation depends on the ad provider
     * invoking that callback. The league goes through the "leagueInfo" extra, which
     * ScheduleDetailActivity reads back.
     */
    private void onLeagueClicked(AdapterView<?> parent, View view, int position, long id) {
        LeagueInfo leagueInfo = leagues.get(position);
        adManager.getAdProvider().showWithLimit("leagueInfoClick", 2, new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Intent intent = new Intent(ScheduleInfoFragment.this.getActivity(), ScheduleDetailActivity.class);
                intent.putExtra("leagueInfo", leagueInfo);
                ScheduleInfoFragment.this.startActivity(intent);
            }
        });
    }


}
