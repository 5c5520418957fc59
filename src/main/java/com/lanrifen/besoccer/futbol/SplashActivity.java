package com.lanrifen.besoccer.futbol;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelor.commonLibs.utils.IntentHelper;
import com.dallelor.commonLibs.utils.ReviewDetector;
import com.dallelor.commonLibs.utils.SettingsStore;
import com.lanrifen.besoccer.futball.R;
import com.lanrifen.besoccer.futbol.config.AppSettings;
import com.lanrifen.besoccer.futbol.model.ErrorResponse;
import com.google.gson.Gson;

import lib.common.base.BaseActivity;
import http.ApiClient;
import http.TextResponseHandler;

public class SplashActivity extends BaseActivity {
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.loadingView)
    View loadingView;
    @BindView(R.id.logo)
    ImageView imgLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        ButterKnife.bind(this);
        if (IntentHelper.isNetworkAvailable(this)) {
            fetchConfig();
        }
    }

    private void openMainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        SettingsStore.obtain(this).incrementSessionCount();
    }

    private void fetchConfig() {
        new ApiClient(this).get(ApiClient.baseUrl + "/app/config", new TextResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                showLoading();
            }

            @Override
            public void onResult(boolean success, Object object) {
                hideLoading();
                Log.e("AAAAAA", "" + object);
                if (success) {
                    AppSettings appSettings = new Gson().fromJson(object.toString(), AppSettings.class);
                    String message = appSettings.message;
                    if (message != null) {
                        IntentHelper.handleStartValue(SplashActivity.this, message);
                    }
                    if (appSettings.unlocked) {//auto unlocked
                        SettingsStore.obtain(SplashActivity.this).put("unlocked", true);
                    }

                    if (appSettings.forceReview) {//auto review
                        SettingsStore.obtain(SplashActivity.this).put("force_review", true);
                    } else {
                        appSettings.forceReview = SettingsStore.obtain(SplashActivity.this).getBoolean("force_review", false);
                    }
                    if (ReviewDetector.isReviewDevice() || appSettings.forceReview) {
                        appSettings.reviewMode = true;
                    }

                    appSettings.save(SplashActivity.this);
                    AppSettings.clearInstance();
                    openMainActivity();
                    finish();
                } else {
                    ErrorResponse error;
                    try {
                        error = new Gson().fromJson(object.toString(), ErrorResponse.class);
                    } catch (Exception e) {
                        e.printStackTrace();
                        error = new ErrorResponse(null, getString(R.string.error_connect_server));
                    }
                    showErrorPage(error);
                }
            }
        });
    }

    private void showErrorPage(ErrorResponse error) {
        webView.setVisibility(View.VISIBLE);
        webView.loadDataWithBaseURL(null, error.message, "text/html", "utf-8", null);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

}
