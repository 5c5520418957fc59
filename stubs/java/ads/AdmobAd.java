// Stand-in for the ad service's AdMob provider: shows no ad.
package ads;

import android.content.Context;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdSize;

public class AdmobAd extends AdController {
    public AdmobAd(Context context) {
    }

    /** There is no ad network to start. */
    public static void initialize(Context context) {
    }

    public void loadBanner(ViewGroup container, String adUnitId, AdSize size) {
        showBanner(container);
    }
}
