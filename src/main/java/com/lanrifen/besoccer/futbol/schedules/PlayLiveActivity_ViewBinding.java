/*
 * Connects PlayLiveActivity's annotated fields to the views in its layout. The constructor looks
 * up each view by id under the given root, checks it against the field's type, and stores it in
 * the activity's field. It also routes the back button to backClick. unbind undoes this by
 * clearing the fields and the listener, and a second call throws.
 */
package com.lanrifen.besoccer.futbol.schedules;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.futball.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class PlayLiveActivity_ViewBinding implements Unbinder {
  private PlayLiveActivity target;

  /**
   * Kept so unbind can detach the click listener from the same view.
   */
  private View btnBackView;

  /**
   * Every lookup is required, so a layout without one of these ids fails here with a message
   * naming the field or method.
   */
  public PlayLiveActivity_ViewBinding(final PlayLiveActivity target, View source) {
    this.target = target;

    View view;
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.btnRefresh = Utils.findRequiredView(source, R.id.btnRefresh, "field 'btnRefresh'");
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'backClick'");
    btnBackView = view;
    // The debouncing listener ignores rapid repeat clicks before calling backClick, so a double
    // tap does not run the back logic twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    PlayLiveActivity target = this.target;
    // target is cleared before the fields are, so it is null on any later call and that call
    // throws at once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.contentWebView = null;
    target.adViewContainer = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.btnRefresh = null;
    target.playerView = null;
    target.progressBar = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
