package com.lanrifen.besoccer.futbol.tv;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

/**
 * Links a TVFragment to its inflated layout. The constructor stores the swipe layout, the recycler
 * view and the ad container by id. It also attaches a debounced click listener to btnMenu that
 * calls menuClick. The button is kept in menuButtonView so that unbind can remove its listener as
 * well as clearing the fields. This binding is created by the ButterKnife.bind call in
 * onCreateView, before setupGrid uses these fields. A second unbind call throws
 * IllegalStateException.
 */
public class TVFragment_ViewBinding implements Unbinder {
    private TVFragment target;

    private View menuButtonView;

    public TVFragment_ViewBinding(final TVFragment target, final View source) {
        this.target = target;

        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.adViewContainer = Utils.findRequiredViewAsType(source, R.id.adViewContainer, "field 'adViewContainer'", RelativeLayout.class);
        View view;
        // The description string names menuClick and appears in the error if the layout has no
        // btnMenu.
        view = Utils.findRequiredView(source, R.id.btnMenu, "method 'menuClick'");
        menuButtonView = view;
        // The debouncing listener ignores a tap that arrives right after another one, so a double
        // tap calls menuClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.menuClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        TVFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.adViewContainer = null;

        // Removing the listener stops the button from keeping the fragment reachable through its
        // click handler.
        menuButtonView.setOnClickListener(null);
        menuButtonView = null;
    }
}
