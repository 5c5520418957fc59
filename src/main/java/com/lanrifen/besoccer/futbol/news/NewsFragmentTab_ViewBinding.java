/*
 * Wires the views of a NewsFragmentTab layout into the fragment's fields and routes menu button
 * taps to its menuClick method. The constructor looks up each view by id in the given source view
 * and assigns it to the target. Because Utils.findRequiredView is used, a missing id fails at bind
 * time. unbind reverses this by clearing the fields and the click listener, and may be called only
 * once per binding.
 */
package com.lanrifen.besoccer.futbol.news;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelor.commonLibs.view.SlidingTabLayout;
import com.lanrifen.besoccer.futball.R;

public class NewsFragmentTab_ViewBinding implements Unbinder {
  private NewsFragmentTab target;

  /**
   * Keeps its own reference to the menu button, so unbind can still detach the listener after
   * target.btnMenu has been set to null.
   */
  private View btnMenuView;

  public NewsFragmentTab_ViewBinding(final NewsFragmentTab target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnMenu, "field 'btnMenu' and method 'menuClick'");
    target.btnMenu = view;
    btnMenuView = view;
    // The debouncing listener forwards each accepted tap to target.menuClick, passing the tapped
    // view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.menuClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    NewsFragmentTab target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.mSlidingTabs = null;
    target.mViewPager = null;
    target.btnMenu = null;

    btnMenuView.setOnClickListener(null);
    btnMenuView = null;
  }
}
