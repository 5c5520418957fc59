package com.lanrifen.besoccer.futbol.highlights;

import android.content.Intent;
import android.graphics.Typeface;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Locale;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HighlightsFragmentTest {
    /**
     * The date format puts a dot before the zone offset, and the parser below uses the same
     * pattern.
     */
    private static final String DAY1 = "01-06-2024 12:00:00.+0000", DAY2 = "02-06-2024 12:00:00.+0000";

    private static String highlight(String id, String date) {
        return "{\"id\":\"" + id + "\",\"title\":\"Goals " + id + "\",\"date\":\"" + date + "\"}";
    }

    /**
     * This builds the header text the list is expected to show for a date: weekday, day, month and
     * year in the default locale.
     */
    private static String header(String date) throws Exception {
        return new SimpleDateFormat("EEEE, dd MMM yyyy", Locale.getDefault())
                .format(new SimpleDateFormat("dd-MM-yyyy HH:mm:ss.Z").parse(date));
    }

    private static CharSequence text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText();
    }

    @Test
    public void pagesFillTheListUnderDatesUntilAnEmptyPageAndATapOpensTheHighlight() throws Exception {
        try (TestBackend backend = new TestBackend()) {
            // Page 1 lists the newer day first and marks "a" hot. The empty page 3 should end
            // paging.
            backend.on("/api/football/highlight?page=1", 200, "[" + highlight("a", DAY2).replace("}", ",\"isHot\":true}") + "," + highlight("b", DAY1) + "]")
                    .on("/api/football/highlight?page=2", 200, "[" + highlight("c", DAY1) + "]")
                    .on("/api/football/highlight?page=3", 200, "[]");
            HighlightsFragment fragment = MainTabs.open("{\"isReview\":false,\"highlight\":0}", 1, HighlightsFragment.class);
            RecyclerView list = fragment.getView().findViewById(R.id.listView);
            // Three items and two date headers make five rows: DAY2 header, a, DAY1 header, b, c.
            // Item "c" comes from page 2 but shares DAY1, so it gets no new header.
            TestBackend.idleUntil(() -> backend.requests.contains("/api/football/highlight?page=3")
                    && list.getAdapter().getItemCount() == 5 && list.getChildCount() == 5);

            assertEquals("Highlights", ((TextView) fragment.getView().findViewById(R.id.ab_title)).getText().toString());
            assertEquals(header(DAY2), text(list, 0, R.id.tvTime));
            assertEquals("Goals a", text(list, 1, R.id.tvTitle));
            assertEquals(header(DAY1), text(list, 2, R.id.tvTime));
            assertEquals("Goals b", text(list, 3, R.id.tvTitle));
            assertEquals("Goals c", text(list, 4, R.id.tvTitle));
            // An empty page must stop the loading, so page 4 is never asked for.
            assertFalse(backend.requests.contains("/api/football/highlight?page=4"));

            RecyclerView.ViewHolder hotRow = list.findViewHolderForAdapterPosition(1);
            assertEquals(Typeface.BOLD, ((TextView) hotRow.itemView.findViewById(R.id.tvTitle)).getTypeface().getStyle());
            // Rebinding the hot row's holder with the plain item at position 3 must reset the bold
            // style. Otherwise reused holders would keep it.
            list.getAdapter().onBindViewHolder(hotRow, 3);
            assertEquals(Typeface.NORMAL, ((TextView) hotRow.itemView.findViewById(R.id.tvTitle)).getTypeface().getStyle());

            list.findViewHolderForAdapterPosition(4).itemView.performClick();
            Intent started = shadowOf(fragment.getActivity()).getNextStartedActivity();
            assertEquals(PlayHighlightActivity.class.getName(), started.getComponent().getClassName());
            // The tapped highlight travels as a Serializable extra under "match".
            assertEquals("c", ((MatchHighlight) started.getSerializableExtra("match")).matchId);
        }
    }
}
