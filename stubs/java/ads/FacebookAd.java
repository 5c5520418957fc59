// Stand-in for the ad service's Facebook Audience Network provider: shows no ad.
package ads;

import android.content.Context;

public class FacebookAd extends AdController {
    public FacebookAd(Context context) {
    }

    /** There is no ad network to start. */
    public static void initialize(Context context) {
    }
}
