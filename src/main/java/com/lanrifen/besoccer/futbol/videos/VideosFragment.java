package com.lanrifen.besoccer.futbol.videos;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelor.commonLibs.view.VideoWebView;
import com.lanrifen.besoccer.futball.R;

import hud.ProgressFragment;

/**
 * Videos tab: a football video page in a VideoWebView, whose fullscreen video fills
 * videoLayoutFull.
 */
public class VideosFragment extends ProgressFragment {
    static final String VIDEO_PAGE_URL = "https://www.theguardian.com/football/video";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fg_videos, container, false);
        VideoWebView videoWebView = root.findViewById(R.id.videoWebView);
        // Set before loading, so a video that goes fullscreen early already has its layout.
        videoWebView.setVideoFullLayout(root.findViewById(R.id.videoLayoutFull));
        // The page loads again each time the view is created.
        videoWebView.webView.loadUrl(VIDEO_PAGE_URL);
        return root;
    }
}
