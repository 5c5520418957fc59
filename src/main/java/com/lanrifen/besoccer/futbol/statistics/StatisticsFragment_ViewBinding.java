/*
 * Links a StatisticsFragment to its inflated layout. The constructor looks up the WebView and the
 * ProgressBar by id and stores them in the fragment's fields. unbind sets those fields back to
 * null and drops its target. A second unbind call throws IllegalStateException, because target is
 * already null by then.
 */
package com.lanrifen.besoccer.futbol.statistics;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

public class StatisticsFragment_ViewBinding implements Unbinder {
    private StatisticsFragment target;

    public StatisticsFragment_ViewBinding(StatisticsFragment target, View source) {
        this.target = target;

        // A required lookup fails at once if the layout has no view with this id or the view has
        // another type.
        target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        StatisticsFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.webView = null;
        target.progressBar = null;
    }
}
