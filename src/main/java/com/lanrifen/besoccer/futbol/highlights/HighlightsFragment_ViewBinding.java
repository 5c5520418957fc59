/*
 * Binds the fragment's list, refresh layout, title and menu button by id with required lookups,
 * and routes menu button clicks to menuClick. unbind nulls the fields and detaches the click
 * listener.
 */
package com.lanrifen.besoccer.futbol.highlights;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

public class HighlightsFragment_ViewBinding implements Unbinder {
  private HighlightsFragment target;

  private View viewBtnMenu;

  public HighlightsFragment_ViewBinding(final HighlightsFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    // This is a required lookup, so a layout without btnMenu fails while binding instead of
    // leaving a null field.
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'menuClick'");
    target.btnMenu = view;
    viewBtnMenu = view;
    // The debouncing listener forwards each accepted click to menuClick, which opens the
    // activity's drawer.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.menuClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HighlightsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.swipeRefreshLayout = null;
    target.tvTitle = null;
    target.btnMenu = null;

    // The listener is removed from the stored view as well as the field being nulled, so the view
    // no longer calls into this fragment.
    viewBtnMenu.setOnClickListener(null);
    viewBtnMenu = null;
  }
}
