/*
 * Binds TVPlayerActivity's view fields to their ids within a source view, wires the optional back
 * button, and reverses all of it on unbind. Each required lookup stops binding with an error
 * naming the field if its id is missing or has the wrong type. The back button is looked up with
 * plain findViewById and connected only when present. Its listener debounces clicks and forwards
 * them to btnBackClick. unbind may run once: it clears target first, so a second call throws, then
 * nulls every bound field and detaches the back listener.
 */
package com.lanrifen.besoccer.futbol.tv;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.futball.R;
import com.google.android.exoplayer2.ui.PlayerView;

public class TVPlayerActivity_ViewBinding implements Unbinder {
  private TVPlayerActivity target;

  private View btnBackView;

  @UiThread
  public TVPlayerActivity_ViewBinding(final TVPlayerActivity target, View source) {
    this.target = target;

    View view;
    target.videoLayout = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'videoLayout'", RelativeLayout.class);
    target.videoWebView = Utils.findRequiredViewAsType(source, R.id.videoWebView, "field 'videoWebView'", VideoWebView.class);
    target.videoLayoutFull = Utils.findRequiredViewAsType(source, R.id.videoLayoutFull, "field 'videoLayoutFull'", RelativeLayout.class);
    target.layoutLinks = Utils.findRequiredViewAsType(source, R.id.layoutLinks, "field 'layoutLinks'", ListView.class);
    target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
    target.contentWebView = Utils.findRequiredViewAsType(source, R.id.contentWebView, "field 'contentWebView'", WebView.class);
    // actionBar is a plain View field, so it uses the untyped lookup.
    target.actionBar = Utils.findRequiredView(source, R.id.actionBar, "field 'actionBar'");
    target.actionBarTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'actionBarTitle'", TextView.class);
    target.playerView = Utils.findRequiredViewAsType(source, R.id.playerView, "field 'playerView'", PlayerView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    view = source.findViewById(R.id.btnBack);
    if (view != null) {
      // Kept so that unbind can detach this listener.
      btnBackView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.btnBackClick(p0);
        }
      });
    }
  }

  @Override
  @CallSuper
  public void unbind() {
    TVPlayerActivity target = this.target;
    // Clearing target before the fields makes a repeated unbind fail at once instead of nulling
    // the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.videoLayout = null;
    target.videoWebView = null;
    target.videoLayoutFull = null;
    target.layoutLinks = null;
    target.adViewContainer = null;
    target.contentWebView = null;
    target.actionBar = null;
    target.actionBarTitle = null;
    target.playerView = null;
    target.progressBar = null;

    if (btnBackView != null) {
      btnBackView.setOnClickListener(null);
      btnBackView = null;
    }
  }
}
