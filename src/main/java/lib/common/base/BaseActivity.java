package lib.common.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: a centered progress spinner laid over the content while it loads.
 */
public class BaseActivity extends AppCompatActivity {

    private ProgressBar loadingView;

    public void showLoading() {
        if (loadingView == null) {
            // Created once and reused for the activity's lifetime.
            loadingView = new ProgressBar(this);
        }
        // setContentView empties the content frame, so the spinner is added again when detached.
        if (loadingView.getParent() == null) {
            ((ViewGroup) findViewById(android.R.id.content)).addView(loadingView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        // Raised on every show so views added after it cannot cover it.
        loadingView.bringToFront();
        loadingView.setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        // Before any show this does nothing. Afterwards the spinner stays attached, only gone.
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }
}
