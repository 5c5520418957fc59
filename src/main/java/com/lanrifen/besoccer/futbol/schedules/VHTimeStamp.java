/*
 * A row holder for a date header in the schedule list; it carries one text view, bound by
 * ButterKnife when the holder is created.
 */
package com.lanrifen.besoccer.futbol.schedules;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrifen.besoccer.futball.R;

public class VHTimeStamp extends RecyclerView.ViewHolder {

    @BindView(R.id.tvTime)
    public TextView tvTime;

    public VHTimeStamp(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
