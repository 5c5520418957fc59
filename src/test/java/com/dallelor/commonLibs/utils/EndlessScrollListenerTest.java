package com.dallelor.commonLibs.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class EndlessScrollListenerTest {
    /**
     * One-slot arrays so the adapter and listener can share them. count is the adapter's item
     * count.
     */
    private final int[] count = {40}, loads = {0};

    /**
     * Measures and lays the list out at 100 by 1000 px so rows are placed before any scrolling.
     */
    private void layout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 100, 1000);
    }

    @Test
    public void loadsOnceNearTheEndUntilTheCountChanges() {
        Context context = RuntimeEnvironment.getApplication();
        RecyclerView list = new RecyclerView(context);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        list.setLayoutManager(manager);
        // Rows of 100 px in a 1000 px list: ten rows show at a time.
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View row = new View(context);
                row.setLayoutParams(new RecyclerView.LayoutParams(100, 100));
                return new RecyclerView.ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return count[0];
            }
        });
        list.addOnScrollListener(new EndlessScrollListener(manager) {
            @Override
            public void onLoadMore() {
                loads[0]++;
            }
        });
        layout(list);
        list.scrollBy(0, 2400); // rows 24-33 show, six rows below the last one
        assertEquals(0, loads[0]);
        list.scrollBy(0, 100); // rows 25-34, five below
        // Five rows left below the last visible one is where loading starts.
        assertEquals(1, loads[0]);
        list.scrollBy(0, 300); // still loading: no second request
        assertEquals(1, loads[0]);

        // A changed item count ends the loading state, so nearing the new end may load again.
        count[0] = 60;
        list.getAdapter().notifyDataSetChanged();
        // Laid out again so the rows added by the new count are placed.
        layout(list);
        list.scrollBy(0, 100); // rows 29-38 of 60: far from the end
        assertEquals(1, loads[0]);
        list.scrollBy(0, 1700); // rows 46-55
        // Row 55 of 60 leaves four rows below, within the five that start a load.
        assertEquals(2, loads[0]);
    }
}
