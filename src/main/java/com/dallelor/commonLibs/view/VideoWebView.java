/*
 * Wraps a WebView set up to play web video, with a centered progress spinner shown while a page
 * loads. When the page goes fullscreen, its video view is moved into an external container
 * supplied through setVideoFullLayout and the screen is forced to landscape; hiding it or pressing
 * back frees the orientation again. A double tap toggles between landscape and free orientation.
 * Every request and navigation except .m3u8 URLs is checked against the ad blocker, and the
 * answers are cached per URL in a map shared by all the callbacks. After destroy, webView is null.
 */
package com.dallelor.commonLibs.view;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import lib.core.adblock.AdBlocker;
import com.dallelor.commonLibs.utils.IntentHelper;
import com.lanrifen.besoccer.futball.R;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class VideoWebView extends FrameLayout {

	public VideoWebView(Context context) {
		super(context);
		init(context);
	}
	
	public WebView webView;
	public WebChromeClient webChromeClient;
	private WebChromeClient.CustomViewCallback customViewCallback;

    // Remembers the ad-block decision for each URL already checked; requests arrive on several
    // WebView threads.
    private Map<String, Boolean> urlBlockCache = new ConcurrentHashMap<>();


	/**
	 * activity stays null when the context is not an Activity, but the fullscreen, back-press and
	 * double-tap handlers all call into it, so those paths need an Activity context.
	 */
	private void init(Context context) {
		if (context instanceof Activity){
			activity = (Activity) getContext();
		}
		webView = new WebView(context);

		// The WebView is added before the spinner so that the spinner is drawn on top of it.
		addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		
		configureWebView();

		int size = (int) IntentHelper.dpToPx(context, 40);
		progressBar = new ProgressBar(context);
		LayoutParams params = new LayoutParams(size, size);
		params.gravity = Gravity.CENTER;
		addView(progressBar, params);

		// The spinner stays hidden until onPageStarted shows it.
		progressBar.setVisibility(View.GONE);
	}
	
	private void configureWebView() {
		webView.setBackgroundColor(Color.BLACK);
		
		webView.getSettings().setLoadWithOverviewMode(true);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setDomStorageEnabled(true);
		webView.getSettings().setAppCacheEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON_DEMAND);
		
		// Lets video start without a tap on the page, on API 17 and above where this setting
		// exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		}

		webChromeClient = new WebChromeClient(){
			@Override
			public void onHideCustomView(){
				super.onHideCustomView();
				// The page is told its fullscreen view is gone, also when a back press hides it.
				WebChromeClient.CustomViewCallback callback = customViewCallback;
				// The field is cleared before the call, so a second hide finds no callback and
				// does not notify the page again.
				customViewCallback = null;
				if (callback != null) {
					callback.onCustomViewHidden();
				}
                fullScreenContainer.removeAllViews();
                fullScreenContainer.setVisibility(View.GONE);
				// SCREEN_ORIENTATION_FULL_USER requires API 18, so on older devices the screen
				// stays in landscape after leaving fullscreen.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
					activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
				}
                isFullScreen = false;
			}
			@Override
			public void onShowCustomView(View view, CustomViewCallback callback){
				super.onShowCustomView(view, callback);
				// The callback is kept so onHideCustomView can tell the page that its fullscreen
				// view is gone.
				customViewCallback = callback;
                // fullScreenContainer must have been supplied through setVideoFullLayout before a
                // page goes fullscreen.
                fullScreenContainer.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                fullScreenContainer.setVisibility(View.VISIBLE);
				activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                isFullScreen = true;
			}
		};

		webView.setWebChromeClient(webChromeClient);
		webView.setWebViewClient(new VideoWebViewClient());
		webView.setOnTouchListener(new OnTouchListener() {
            GestureDetector gestureDetector = null;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // The detector is built on the first touch and reused for every later one.
                if (gestureDetector == null) {
                    gestureDetector = new GestureDetector(new GestureDetector.SimpleOnGestureListener() {
                        @Override
                        public boolean onDoubleTapEvent(MotionEvent e) {
                            // From fullscreen or landscape a double tap frees the orientation;
                            // otherwise it forces landscape.
                            if (isFullScreen || IntentHelper.isLandscape(activity)) {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);
                            } else {
                                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                            }
                            return true;
                        }
                    });
                }

                gestureDetector.onTouchEvent(event);
                // Returning false leaves the event to the WebView, so scrolling, taps and page
                // controls keep working.
                return false;
            }
        });
	}
	
	private ProgressBar progressBar;
	public boolean isFullScreen;
	private Activity activity;

    private void showToast() {
        CharSequence toast = getContext().getResources().getString(R.string.page_finished_message);
        Toast.makeText(getContext(), toast, Toast.LENGTH_LONG).show();
    }

	/**
	 * The WebView is stopped and switched to about:blank before it is removed and destroyed, and
	 * onPageFinished shows no toast for that URL. Afterwards webView is null, so this view must
	 * not be used again.
	 */
	public void destroy(){
		webView.stopLoading();
		webView.loadUrl("about:blank");
		removeView(webView);
		webView.removeAllViews();
		webView.destroy();
		webView = null;
	}

	public boolean onBackPress() {
		// Back leaves fullscreen or landscape through the same path the page uses to hide its
		// view, and reports the press as handled; otherwise the caller handles it.
		if(isFullScreen || IntentHelper.isLandscape(activity)) {
			webChromeClient.onHideCustomView();
			return true;
		}
        return false;
	}

	private RelativeLayout fullScreenContainer;
	
	public void setVideoFullLayout(RelativeLayout container){
		fullScreenContainer = container;
		
		// The container stays hidden until onShowCustomView fills it.
		fullScreenContainer.setVisibility(View.GONE);
	}
	
	public VideoWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public class VideoWebViewClient extends WebViewClient {
		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);

			progressBar.setVisibility(View.GONE);

            // about:blank, such as the page loaded by destroy, gets no toast.
            if (url != null && !url.equalsIgnoreCase("about:blank")) {
                showToast();
            }

			// After each finished page, injected script removes the element with id "text" if the
			// page has one.
			webView.loadUrl("javascript:(function() { "
					+ "var element = document.getElementById('text');"
					+ "if(element){element.parentNode.removeChild(element);}"
					+ "})()");
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);

			progressBar.setVisibility(View.VISIBLE);
		}

		@TargetApi(Build.VERSION_CODES.N)
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            // .m3u8 playlists skip both the ad check and the cache, so streams always load.
            if (url.endsWith(".m3u8"))
                return super.shouldInterceptRequest(view, request);

            boolean block;

            // The ad blocker checks each URL once, and later requests for the same URL reuse the
            // cached answer.
            if (urlBlockCache.containsKey(url)) {
                block = urlBlockCache.get(url);
            } else {
                block = AdBlocker.isAd(url);
                urlBlockCache.put(url, block);
            }

            if (block) {
                // A blocked resource is answered with the ad blocker's empty response instead of
                // being fetched.
                return AdBlocker.createEmptyResource();
            }
            return super.shouldInterceptRequest(view, request);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            String url = request.getUrl().toString();

            if (url.endsWith(".m3u8"))
                return super.shouldOverrideUrlLoading(view, request);

            boolean block;

            if (urlBlockCache.containsKey(url)) {
                block = urlBlockCache.get(url);
            } else {
                block = AdBlocker.isAd(url);
                urlBlockCache.put(url, block);
            }

            // Returning true cancels the navigation, so a link to a blocked URL does nothing;
            // false lets the WebView load it.
            return block;
        }

        /**
         * String-based form of the same navigation check, used by WebView versions that do not
         * call the request-based one.
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.endsWith(".m3u8"))
                return super.shouldOverrideUrlLoading(view, url);

            boolean block;

            if (urlBlockCache.containsKey(url)) {
                block = urlBlockCache.get(url);
            } else {
                block = AdBlocker.isAd(url);
                urlBlockCache.put(url, block);
            }

            return block;
        }

        /**
         * String-based counterpart of the request check above, with the same cache and the same
         * empty response for blocked URLs.
         */
        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            if (url.endsWith(".m3u8"))
                return super.shouldInterceptRequest(view, url);

            boolean block;

            if (urlBlockCache.containsKey(url)) {
                block = urlBlockCache.get(url);
            } else {
                block = AdBlocker.isAd(url);
                urlBlockCache.put(url, block);
            }

            if (block) {
                return AdBlocker.createEmptyResource();
            }

            return super.shouldInterceptRequest(view, url);
        }
	}
}
