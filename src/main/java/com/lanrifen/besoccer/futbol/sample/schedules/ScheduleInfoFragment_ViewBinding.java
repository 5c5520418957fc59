/*
 * Binds the ListView of ScheduleInfoFragment's layout into mListView by id and clears it on
 * unbind. A second unbind throws, because the null target marks the binding as already released.
 */
package com.lanrifen.besoccer.futbol.sample.schedules;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

public class ScheduleInfoFragment_ViewBinding implements Unbinder {
  private ScheduleInfoFragment target;

  public ScheduleInfoFragment_ViewBinding(ScheduleInfoFragment target, View source) {
    this.target = target;

    // A required lookup, so a layout without R.id.listView fails at bind time.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    ScheduleInfoFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mListView = null;
  }
}
