/*
 * Connects a schedule row's views to the holder's fields and clears them again on unbind. Team
 * names, kick-off time and league name are required, so a layout missing one fails at bind time.
 * The logos and the alarm button are optional and stay null when absent.
 */
package com.lanrifen.besoccer.futbol.schedules;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

public class SchedulesFragment$VHSchedule_ViewBinding implements Unbinder {
  private SchedulesFragment.VHSchedule target;

  public SchedulesFragment$VHSchedule_ViewBinding(
      SchedulesFragment.VHSchedule target, View source) {
    this.target = target;

    target.homeTeamLogo =
        Utils.findOptionalViewAsType(
            source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
    target.homeTeamName =
        Utils.findRequiredViewAsType(
            source, R.id.homeTeamName, "field 'homeTeamName'", TextView.class);
    target.awayTeamLogo =
        Utils.findOptionalViewAsType(
            source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
    target.awayTeamName =
        Utils.findRequiredViewAsType(
            source, R.id.awayTeamName, "field 'awayTeamName'", TextView.class);
    target.kickOffTime =
        Utils.findRequiredViewAsType(source, R.id.kickoffTime, "field 'kickOffTime'", TextView.class);
    target.leagueName =
        Utils.findRequiredViewAsType(source, R.id.leagueName, "field 'leagueName'", TextView.class);
    target.btnAlarm =
        Utils.findOptionalViewAsType(source, R.id.btnAlarm, "field 'btnAlarm'", ImageView.class);
    // Plain findViewById returns null when the layout has no such id, which is why the adapter
    // checks iconHot for null before hiding it.
    target.btnLive = source.findViewById(R.id.btnLive);
    target.iconHot = source.findViewById(R.id.iconHot);
  }

  @Override
  public void unbind() {
    SchedulesFragment.VHSchedule target = this.target;
    // A second unbind throws, because the first one already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field bound in the constructor is cleared here, so the holder keeps no view references
    // after unbinding.
    target.homeTeamLogo = null;
    target.homeTeamName = null;
    target.awayTeamLogo = null;
    target.awayTeamName = null;
    target.kickOffTime = null;
    target.leagueName = null;
    target.btnAlarm = null;
    target.btnLive = null;
    target.iconHot = null;
  }
}
