package lib.core.common;

import com.lanrifen.besoccer.futball.R;

/**
 * The app's view ids that the library views look up.
 */
public class ViewIds {
    public static final int item_title = R.id.item_title;
    public static final int item_icon = R.id.item_icon;
    public static final int feedback = R.id.feedback;
    public static final int rate = R.id.rate;
    public static final int share = R.id.share;
    public static final int close = R.id.close;
    public static final int website = R.id.website;
    public static final int version = R.id.version;
    public static final int live = R.id.live;
}
