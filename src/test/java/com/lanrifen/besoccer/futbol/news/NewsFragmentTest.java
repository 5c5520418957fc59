package com.lanrifen.besoccer.futbol.news;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrifen.besoccer.TestBackend;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsFragmentTest {
    @Test
    public void theListFillsFromTheBackendAndATapOpensTheItem() throws Exception {
        // The default zone is switched to UTC so that 18:30 +0000 shows as "18:30". It is restored
        // in finally even if an assertion fails.
        TimeZone zone = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        try (TestBackend backend = new TestBackend()) {
            // A news item shows its "date" string as given. A live_match item shows the time of
            // its "date_obj".
            backend.on("/api/football/news?page=1", 200, "[{\"type\":\"news\",\"title\":\"Keeper signs\",\"desc\":\"Two years.\","
                    + "\"date\":\"05-06-2024\",\"contentUrl\":\"https://example.org/news/n1\"},{\"type\":\"live_match\",\"title\":\"City - United\","
                    + "\"desc\":\"Follow it.\",\"date_obj\":\"05-06-2024 18:30:00.+0000\",\"contentUrl\":\"https://example.org/news/n2\"}]");
            // News is the first tab in the first ten sessions.
            NewsFragmentTab tab = MainTabs.open("{\"isReview\":false,\"live\":-1,\"highlight\":-1,\"tv\":-1}", 0, NewsFragmentTab.class);
            RecyclerView[] list = new RecyclerView[1];
            // The list is looked up on every poll because the view may not exist yet. The array
            // lets the lambda keep the found list.
            TestBackend.idleUntil(() -> (list[0] = tab.getView().findViewById(R.id.listView)) != null && list[0].getChildCount() == 2);

            String[][] shown = {{"Keeper signs", "Two years.", "05-06-2024"}, {"City - United", "Follow it.", "18:30"}};
            for (int i = 0; i < 2; i++) {
                int[] ids = {R.id.title, R.id.desc, R.id.date};
                for (int j = 0; j < 3; j++) {
                    assertEquals(shown[i][j], ((TextView) list[0].getChildAt(i).findViewById(ids[j])).getText().toString());
                }
            }
            // Tapping the live_match row opens its contentUrl with ACTION_VIEW.
            list[0].getChildAt(1).performClick();
            Intent opened = shadowOf(tab.getActivity()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, opened.getAction());
            assertEquals(Uri.parse("https://example.org/news/n2"), opened.getData());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void reviewModeHidesTheMenu() {
        // With every threshold missing, News is still the tab that gets opened at 0 sessions.
        NewsFragmentTab tab = MainTabs.open("{\"isReview\":true}", 0, NewsFragmentTab.class);
        assertEquals(View.GONE, tab.getView().findViewById(R.id.btnMenu).getVisibility());
    }
}
