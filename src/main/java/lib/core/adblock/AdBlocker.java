package lib.core.adblock;

import android.net.Uri;
import android.webkit.WebResourceResponse;

import java.io.ByteArrayInputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Tells ad and tracker requests apart by host, for the video web view to answer them with nothing.
 */
public class AdBlocker {

    private static final Set<String> AD_HOSTS = new HashSet<>(Arrays.asList(
            "doubleclick.net", "googlesyndication.com", "googleadservices.com", "google-analytics.com",
            "googletagmanager.com", "googletagservices.com", "adservice.google.com", "adnxs.com",
            "advertising.com", "amazon-adsystem.com", "criteo.com", "taboola.com", "outbrain.com",
            "scorecardresearch.com", "moatads.com", "pubmatic.com", "rubiconproject.com", "openx.net",
            "popads.net", "popcash.net", "propellerads.com", "exoclick.com", "adsterra.com",
            "juicyads.com", "zedo.com"));

    /**
     * True when the URL's host, or any parent domain of it, is a listed ad host.
     */
    public static boolean isAd(String url) {
        // An opaque URI such as mailto: has a null host and is never an ad.
        String host = Uri.parse(url).getHost();
        // Each pass drops the leftmost label: ads.x.criteo.com tries ads.x.criteo.com, then
        // x.criteo.com, then criteo.com.
        while (host != null) {
            // Listed names are lowercase, while hosts may arrive in any case.
            if (AD_HOSTS.contains(host.toLowerCase(Locale.ROOT))) {
                return true;
            }
            int dot = host.indexOf('.');
            host = dot < 0 ? null : host.substring(dot + 1);
        }
        return false;
    }

    /**
     * A new empty stream each call, since a stream that has been read can't be read again.
     */
    public static WebResourceResponse createEmptyResource() {
        return new WebResourceResponse("text/plain", "utf-8", new ByteArrayInputStream(new byte[0]));
    }
}
