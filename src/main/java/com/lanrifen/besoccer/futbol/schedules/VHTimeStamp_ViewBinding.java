/*
 * Connects the header row's required time text view to the holder and clears it on unbind. A
 * layout without that view fails at bind time, and calling unbind twice throws.
 */
package com.lanrifen.besoccer.futbol.schedules;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

public class VHTimeStamp_ViewBinding implements Unbinder {
  private VHTimeStamp target;

  public VHTimeStamp_ViewBinding(VHTimeStamp target, View source) {
    this.target = target;

    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tvTime, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    VHTimeStamp target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the field leaves the holder with no reference to the old row's view.
    target.tvTime = null;
  }
}
