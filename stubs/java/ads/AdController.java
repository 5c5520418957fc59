// Stand-in for the ad service's AdController: a plain provider that shows no ad.
package ads;

import android.view.ViewGroup;

public class AdController {
    /**
     * A real provider counts the calls under key and shows an interstitial once per n of them;
     * with no ad to show, the ad step is over at once.
     */
    public void showWithLimit(String key, int n, AdCallback callback) {
        if (callback != null) {
            callback.onAdClosed();
        }
    }

    /** No banner: the container is left empty. */
    public void showBanner(ViewGroup container) {
        container.removeAllViews();
    }

    /** Holds no ad, so there is nothing to release. */
    public void destroy() {
    }
}
