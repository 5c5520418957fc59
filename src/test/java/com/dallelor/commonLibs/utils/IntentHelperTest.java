package com.dallelor.commonLibs.utils;

import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class IntentHelperTest {
    @Test
    public void streamUrisAreThoseWhosePathEndsInAMediaExtension() {
        // Matching ignores case and the query, and needs the extension at the end of the path.
        for (String url : new String[]{"http://h.test/live/a.M3U8?token=x", "https://h.test/v.mp4", "http://h.test/m.mpd", "http://h.test/0.ts"}) {
            assertTrue(url, IntentHelper.isStreamUri(Uri.parse(url)));
        }
        // An extension elsewhere in the path or in the query does not count, nor does a URI
        // without one.
        for (String url : new String[]{"https://h.test/live/7", "http://h.test/a.m3u8.html", "http://h.test/page?u=a.m3u8", "http://h.test/hosts", "mailto:a@h.test"}) {
            assertFalse(url, IntentHelper.isStreamUri(Uri.parse(url)));
        }
    }
}
