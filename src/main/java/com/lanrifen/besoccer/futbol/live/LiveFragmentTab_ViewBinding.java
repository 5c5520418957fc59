/*
 * ButterKnife binder for LiveFragmentTab. It assigns the title, sliding tab strip and pager fields
 * from source by id, and sends btnMenu clicks through a debouncing listener to menuClick. unbind
 * clears the fields and the listener, and a second call throws IllegalStateException.
 */
package com.lanrifen.besoccer.futbol.live;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelor.commonLibs.view.SlidingTabLayout;
import com.lanrifen.besoccer.futball.R;

public class LiveFragmentTab_ViewBinding implements Unbinder {
  private LiveFragmentTab target;

  /**
   * Kept so unbind can remove the menu click listener.
   */
  private View menuButton;

  public LiveFragmentTab_ViewBinding(final LiveFragmentTab target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.ab_title, "field 'tvTitle'", TextView.class);
    target.mSlidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'mSlidingTabs'", SlidingTabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
    menuButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Rapid repeated taps are dropped by the debouncer, so the drawer opens once.
        target.menuClick(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    LiveFragmentTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so any further unbind hits the check above.
    this.target = null;

    target.tvTitle = null;
    target.mSlidingTabs = null;
    target.mViewPager = null;

    menuButton.setOnClickListener(null);
    menuButton = null;
  }
}
