/*
 * Fills a channel cell's view holder from its item view. The thumbnail is looked up as a required
 * view, but the name is optional and stays null if the layout has no tvName. unbind sets both
 * fields back to null, and a second unbind call throws IllegalStateException.
 */
package com.lanrifen.besoccer.futbol.tv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanrifen.besoccer.futball.R;

public class TVFragment$ChannelItemVH_ViewBinding implements Unbinder {
    private TVFragment.ChannelItemVH target;

    public TVFragment$ChannelItemVH_ViewBinding(TVFragment.ChannelItemVH target, View source) {
        this.target = target;

        target.imgThumbnail = Utils.findRequiredViewAsType(source, R.id.imgThumbnail, "field 'imgThumbnail'", ImageView.class);
        // Unlike the thumbnail lookup, a missing tvName gives null here instead of an error.
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tvName, "field 'tvName'", TextView.class);
    }

    @Override
    public void unbind() {
        TVFragment.ChannelItemVH target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgThumbnail = null;
        target.tvName = null;
    }
}
