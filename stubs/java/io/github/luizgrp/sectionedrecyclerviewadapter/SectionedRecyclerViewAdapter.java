// Stand-in for SectionedRecyclerViewAdapter (io.github.luizgrp): the rows are each section's
// header, then its items, in the order the sections were added.
package io.github.luizgrp.sectionedrecyclerviewadapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class SectionedRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 0;
    public static final int VIEW_TYPE_ITEM = 1;
    /** View types per section: a row's view type is sectionIndex * VIEW_TYPE_QTY + its kind. */
    private static final int VIEW_TYPE_QTY = 2;
    private final List<Section> sections = new ArrayList<>();

    public void addSection(Section section) {
        sections.add(section);
    }

    public void removeAllSections() {
        sections.clear();
    }

    /** VIEW_TYPE_HEADER or VIEW_TYPE_ITEM for the row at position. */
    public int getSectionItemViewType(int position) {
        return getItemViewType(position) % VIEW_TYPE_QTY;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        // Every section counts one header row here, even without a header layout. In the library,
        // a section has a header only when one is set.
        for (Section section : sections) count += section.getContentItemsTotal() + 1;
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        for (int i = 0; i < sections.size(); i++) {
            int rows = sections.get(i).getContentItemsTotal() + 1;
            if (position < rows) return i * VIEW_TYPE_QTY + (position == 0 ? VIEW_TYPE_HEADER : VIEW_TYPE_ITEM);
            position -= rows;
        }
        throw new IndexOutOfBoundsException("No row at " + position + " past the last section");
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Section section = sections.get(viewType / VIEW_TYPE_QTY);
        boolean header = viewType % VIEW_TYPE_QTY == VIEW_TYPE_HEADER;
        View view = LayoutInflater.from(parent.getContext()).inflate(
                header ? section.parameters.headerResourceId : section.parameters.itemResourceId, parent, false);
        return header ? section.getHeaderViewHolder(view) : section.getItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        for (Section section : sections) {
            int items = section.getContentItemsTotal();
            if (position == 0) {
                section.onBindHeaderViewHolder(holder);
                return;
            }
            if (position <= items) {
                section.onBindItemViewHolder(holder, position - 1);
                return;
            }
            position -= items + 1;
        }
    }
}
