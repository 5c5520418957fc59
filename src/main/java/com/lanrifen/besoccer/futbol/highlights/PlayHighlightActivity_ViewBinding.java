/*
 * ButterKnife binder for PlayHighlightActivity. The constructor looks up each required view in
 * source by id, assigns it to the activity field of the same name, and wires btnBack to backClick
 * through a debouncing listener. unbind clears those fields and the listener. Bindings can be
 * cleared once; a second unbind throws IllegalStateException.
 */
package com.lanrifen.besoccer.futbol.highlights;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.futball.R;

public class PlayHighlightActivity_ViewBinding implements Unbinder {
  private PlayHighlightActivity target;

  /**
   * Kept so unbind can detach the click listener it installed.
   */
  private View backButton;

  public PlayHighlightActivity_ViewBinding(final PlayHighlightActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field in the message, when the id is missing from
    // the inflated layout.
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tvDesc, "field 'tvDesc'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'backClick'");
    backButton = view;
    // DebouncingOnClickListener drops repeated clicks until the first one's reset has run, so
    // rapid taps call backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PlayHighlightActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind fails at the check above instead of touching
    // nulls.
    this.target = null;

    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.tvDesc = null;

    backButton.setOnClickListener(null);
    backButton = null;
  }
}
