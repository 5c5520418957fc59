package com.lanrifen.besoccer.futbol.videos;

import android.view.View;

import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.MainTabs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideosFragmentTest {
    @Test
    public void theTabLoadsItsVideoPage() {
        VideosFragment fragment = MainTabs.open("{\"isReview\":false,\"live\":-1,\"highlight\":-1}", 0, VideosFragment.class);
        VideoWebView video = fragment.getView().findViewById(R.id.videoWebView);
        // The page loads on open without any tap, into the VideoWebView's inner webView.
        assertEquals(VideosFragment.VIDEO_PAGE_URL, shadowOf(video.webView).getLastLoadedUrl());
        // The fullscreen container stays hidden until a video goes fullscreen.
        assertEquals(View.GONE, fragment.getView().findViewById(R.id.videoLayoutFull).getVisibility());
    }
}
