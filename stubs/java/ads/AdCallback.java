// Stand-in for the ad service's AdCallback: told when the ad step is over, so the screen goes on.
package ads;

public class AdCallback {
    public AdCallback() {
    }

    /**
     * showLoading: whether a provider that shows ads puts up a loading screen first; this
     * stand-in shows neither.
     */
    public AdCallback(boolean showLoading) {
    }

    public void onAdClosed() {
    }
}
