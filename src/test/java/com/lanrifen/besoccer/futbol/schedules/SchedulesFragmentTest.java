package com.lanrifen.besoccer.futbol.schedules;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dallelor.commonLibs.utils.SettingsStore;
import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainTabs;
import com.lanrifen.besoccer.futbol.match.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SchedulesFragmentTest {
    /**
     * Far-future times in the "dd-MM-yyyy HH:mm:ss.Z" form parsed below. Two matches fall on the
     * first day and the rest on the second.
     */
    private static final String DAY1 = "01-06-2099 12:00:00.+0000", DAY2 = "02-06-2099 12:00:00.+0000";

    private static String match(int id, String time) {
        return "{\"id\":\"" + id + "\",\"league_name\":\"League\",\"homeTeamName\":\"Home" + id
                + "\",\"awayTeamName\":\"Away" + id + "\",\"timePlay\":\"" + time + "\"}";
    }

    /**
     * Expected text of a date row: the same instant as full weekday, day, short month and year, in
     * the default locale.
     */
    private static String header(String time) throws Exception {
        return new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault())
                .format(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.Z").parse(time));
    }

    private static CharSequence text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText();
    }

    @Test
    public void matchesShowUnderDatesWithRemindersAndOpenTheLiveScreen() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Page 1 holds 12 matches: 101 (marked hot) and 102 on day 1, then 103 to 112 on day 2.
        // With two date rows that makes 14 rows, and page 2 adds 113 for 15.
        StringBuilder page1 = new StringBuilder("[" + match(101, DAY1).replace("}", ",\"isHot\":true}") + "," + match(102, DAY1));
        for (int id = 103; id <= 112; id++) page1.append(",").append(match(id, DAY2));
        try (TestBackend backend = new TestBackend()) {
            backend.on("/api/football/upcoming", 200, page1 + "]")
                    .on("/api/football/upcoming?logo=true&page=2", 200, "[" + match(113, DAY2) + "]");
            SchedulesFragment fragment = MainTabs.open("{\"isReview\":false,\"live\":0}", 1, SchedulesFragment.class);
            RecyclerView list = fragment.getView().findViewById(R.id.listView);
            // More than 4 children means positions 0 to 4 have view holders, which text() needs.
            TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 14 && list.getChildCount() > 4);

            // Row order: 0 is a date row, 1 and 2 are day-1 matches, 3 is the next date row, and 4
            // starts day 2.
            assertEquals(header(DAY1), text(list, 0, R.id.tvTime));
            assertEquals("Home101", text(list, 1, R.id.homeTeamName));
            assertEquals("Home102", text(list, 2, R.id.homeTeamName));
            assertEquals(header(DAY2), text(list, 3, R.id.tvTime));
            assertEquals("Home103", text(list, 4, R.id.homeTeamName));
            // Page 2 must not be fetched while the list is still near its top.
            assertFalse(backend.requests.contains("/api/football/upcoming?logo=true&page=2"));

            View alarm = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.btnAlarm);
            AlarmManager alarms = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            // The first click sets a reminder at kickoff and stores id 101 in matchNotiIdSet. The
            // second click takes both back.
            alarm.performClick();
            assertEquals(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.Z").parse(DAY1).getTime(),
                    shadowOf(alarms).getNextScheduledAlarm().getTriggerAtMs());
            assertTrue(SettingsStore.obtain(context).getStringSet("matchNotiIdSet", null).contains("101"));
            alarm.performClick();
            assertNull(shadowOf(alarms).getNextScheduledAlarm());
            assertFalse(SettingsStore.obtain(context).getStringSet("matchNotiIdSet", null).contains("101"));

            list.findViewHolderForAdapterPosition(2).itemView.performClick();
            Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(PlayLiveActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("102", ((Match) started.getSerializableExtra("match")).matchId);

            // Rebinding the bold hot row to the plain match must reset the style, because a
            // TextView keeps the typeface it was last given.
            RecyclerView.ViewHolder hotRow = list.findViewHolderForAdapterPosition(1);
            assertEquals(Typeface.BOLD, ((TextView) hotRow.itemView.findViewById(R.id.homeTeamName)).getTypeface().getStyle());
            list.getAdapter().onBindViewHolder(hotRow, 2);
            assertEquals(Typeface.NORMAL, ((TextView) hotRow.itemView.findViewById(R.id.homeTeamName)).getTypeface().getStyle());

            // Reaching the last row (13) must fetch page 2 and add its one match.
            list.scrollToPosition(13);
            TestBackend.idleUntil(() -> list.getAdapter().getItemCount() == 15);
            assertTrue(backend.requests.contains("/api/football/upcoming?logo=true&page=2"));
        }
    }
}
