/*
 * Row holder for the list's load-more footer, which binds its progress bar by id.
 */
package com.lanrifen.besoccer.futbol.highlights;

import android.view.View;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanrifen.besoccer.futball.R;

class LoadMoreViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    public LoadMoreViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
