/*
 * Connects the fragment's list, title, league spinner and refresh layout to its fields, and sends
 * clicks on the menu button to menuClick. All four views and the button are required, so a layout
 * missing any of them fails when binding. Unbinding clears the fields and removes the click
 * listener.
 */
package com.lanrifen.besoccer.futbol.schedules;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

public class SchedulesFragment_ViewBinding implements Unbinder {
  private SchedulesFragment target;

  /**
   * Kept so that unbind can remove the listener it sets.
   */
  private View menuButton;

  public SchedulesFragment_ViewBinding(final SchedulesFragment target, View source) {
    this.target = target;

    View view;
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mRecyclerView'", RecyclerView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spLeagues, "field 'mSpinner'", Spinner.class);
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    menuButton = view;
    // A debouncing listener drops rapid repeat taps, so the drawer is not asked to open several
    // times in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SchedulesFragment target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRecyclerView = null;
    target.tvTitle = null;
    target.mSpinner = null;
    target.swipeRefreshLayout = null;

    // Removing the listener releases its reference to the fragment before the button reference is
    // dropped.
    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
