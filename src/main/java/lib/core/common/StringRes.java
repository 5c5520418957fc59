package lib.core.common;

import com.lanrifen.besoccer.futball.R;

/**
 * The app's strings that the library views show.
 */
public class StringRes {
    public static final int page_finished_message = R.string.page_finished_message;
}
