/*
 * Copies the highlight row's child views into the VHHighlight fields by id. Every lookup is
 * optional, so a layout that lacks one of these ids leaves that field null instead of failing.
 * unbind nulls them all again.
 */
package com.lanrifen.besoccer.futbol.highlights;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

public class HighlightsFragment$VHHighlight_ViewBinding implements Unbinder {
  private HighlightsFragment.VHHighlight target;

  public HighlightsFragment$VHHighlight_ViewBinding(HighlightsFragment.VHHighlight target,
      View source) {
    this.target = target;

    // findOptionalViewAsType yields null when the id is absent, which is why the fragment checks
    // imgThumbnail for null before loading an image.
    target.homeTeamName = Utils.findOptionalViewAsType(source, R.id.homeTeamName, "field 'homeTeamName'", TextView.class);
    target.homeTeamLogo = Utils.findOptionalViewAsType(source, R.id.homeTeamLogo, "field 'homeTeamLogo'", ImageView.class);
    target.awayTeamName = Utils.findOptionalViewAsType(source, R.id.awayTeamName, "field 'awayTeamName'", TextView.class);
    target.awayTeamLogo = Utils.findOptionalViewAsType(source, R.id.awayTeamLogo, "field 'awayTeamLogo'", ImageView.class);
    target.imgThumbnail = Utils.findOptionalViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
    target.tvScores = Utils.findOptionalViewAsType(source, R.id.tvScores, "field 'tvScores'", TextView.class);
    target.tvLeagueName = Utils.findOptionalViewAsType(source, R.id.leagueName, "field 'tvLeagueName'", TextView.class);
    target.tvTitle = Utils.findOptionalViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    HighlightsFragment.VHHighlight target = this.target;
    // A second unbind throws, because target is cleared on the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.homeTeamName = null;
    target.homeTeamLogo = null;
    target.awayTeamName = null;
    target.awayTeamLogo = null;
    target.imgThumbnail = null;
    target.tvScores = null;
    target.tvLeagueName = null;
    target.tvTitle = null;
  }
}
