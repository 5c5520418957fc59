package com.lanrifen.besoccer.futbol.tv;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TVFragmentTest {
    @Test
    public void channelsArriveUnderTheirGroupsAndATapOpensThePlayer() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // Sports, News, Sports: the grid must gather each group's channels under one header,
            // in the order the groups first appear.
            backend.on("/api/mobitv/channels", 200, "[{\"id\":\"c1\",\"name\":\"Sport One\",\"group\":\"Sports\"},"
                    + "{\"id\":\"c2\",\"name\":\"News 24\",\"group\":\"News\"},{\"id\":\"c3\",\"name\":\"Sport Two\",\"group\":\"Sports\"}]");
            // TV shows for "vn" once the session count passes the tv threshold.
            TVFragment fragment = MainTabs.open("{\"isReview\":false,\"ip_country\":\"vn\",\"tv\":0,\"live\":-1,\"highlight\":-1}", 1, TVFragment.class);
            RecyclerView grid = fragment.getView().findViewById(R.id.recyclerView);
            List<String> rows = new ArrayList<>();
            // texts() refills the same list on each poll. Five rows are 2 group headers and 3
            // channels.
            TestBackend.idleUntil(() -> texts(grid, rows).size() == 5);
            assertEquals(Arrays.asList("Sports", "Sport One", "Sport Two", "News", "News 24"), rows);

            // Child 2 is "Sport Two", so the player must get channel c3 under the "tvChanel"
            // extra.
            grid.getChildAt(2).performClick();
            Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(TVPlayerActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("c3", ((TVChannel) started.getSerializableExtra("tvChanel")).channelId);
        }
    }

    @Test
    public void aPullWithoutNetworkStopsTheSpinner() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            backend.on("/api/mobitv/channels", 200, "[]");
            TVFragment fragment = MainTabs.open("{\"isReview\":false,\"ip_country\":\"vn\",\"tv\":0}", 1, TVFragment.class);
            SwipeRefreshLayout swipe = fragment.getView().findViewById(R.id.swipeRefreshLayout);
            // The first load must be over and counted, so that a count of 1 afterwards shows the
            // pull sent no request.
            TestBackend.idleUntil(() -> channelRequests(backend) == 1 && !swipe.isRefreshing());
            // A null active network stands for being offline.
            shadowOf((ConnectivityManager) fragment.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
            MainTabs.pullToRefresh(swipe);
            // An offline pull must stop the spinner at once and fetch nothing.
            assertFalse(swipe.isRefreshing());
            assertEquals(1, channelRequests(backend));
        }
    }

    private static long channelRequests(TestBackend backend) {
        return backend.requests.stream().filter("/api/mobitv/channels"::equals).count();
    }

    /**
     * Clears and refills the caller's list and returns it, so the wait condition can read the
     * latest rows.
     */
    private static List<String> texts(RecyclerView grid, List<String> rows) {
        rows.clear();
        for (int i = 0; i < grid.getChildCount(); i++) {
            View row = grid.getChildAt(i);
            // A row with tvTime is read as a group header; otherwise its tvName is read.
            TextView text = row.findViewById(row.findViewById(R.id.tvTime) != null ? R.id.tvTime : R.id.tvName);
            rows.add(text.getText().toString());
        }
        return rows;
    }
}
