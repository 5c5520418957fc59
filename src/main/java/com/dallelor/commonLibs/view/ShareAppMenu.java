/*
 * Drawer menu panel that ties its inflated child views to app actions. onFinishInflate finds each
 * child, registers this view as its click listener and fills in the version text. onClick matches
 * the clicked view by identity to send feedback email, open the store page, share the app, close
 * the drawer or open a web page. Image icons tagged "icon" are tinted grey at inflation and can be
 * retinted later through setIconColor.
 */
package com.dallelor.commonLibs.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import lib.common.base.DrawerActivity;
import com.dallelor.commonLibs.utils.IntentHelper;
import com.lanrifen.besoccer.futball.R;

import java.util.List;

public class ShareAppMenu extends LinearLayout implements View.OnClickListener {

	public ShareAppMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	private View rateView, feedbackView, shareView, closeView, websiteView, liveView;
	private TextView versionText;
	
	@Override
	public void onClick(View v) {
		if (v == feedbackView) {
			IntentHelper.sendEmail(getContext(), "support@mail.example", "Hi, below is my feedback", null);
		} else if (v == rateView) {
			IntentHelper.openStorePage(getContext());
		} else if (v == shareView) {
			Context c = getContext();
			// Sharing and opening pages need an Activity, so from any other context these clicks
			// do nothing.
			if (c instanceof Activity)
				IntentHelper.shareApp((Activity) c);
		} else if (v == closeView) {
			// Closing works only when the hosting context is a DrawerActivity; anywhere else the
			// close button is inert.
			if (getContext() instanceof DrawerActivity) ((DrawerActivity) getContext()).drawerLayout.closeDrawers();
		} else if (v == websiteView) {
			Context c = getContext();
			if (c instanceof Activity)
				IntentHelper.openUrl((Activity) c, "https://about.example/home");
		} else if (v == liveView) {
			Context c = getContext();
			if (c instanceof Activity)
				IntentHelper.openUrl((Activity) c, "http://stream.example");
		}
	}
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		feedbackView = findViewById(R.id.feedback);
		feedbackView.setOnClickListener(this);
		
		rateView = findViewById(R.id.rate);
		rateView.setOnClickListener(this);
		
		shareView = findViewById(R.id.share);
		shareView.setOnClickListener(this);
		
		closeView = findViewById(R.id.close);
		closeView.setOnClickListener(this);
		
		websiteView = findViewById(R.id.website);
		websiteView.setOnClickListener(this);
		
		liveView = findViewById(R.id.live);
		liveView.setOnClickListener(this);
		
		versionText = findViewById(R.id.version);
		// Produces text such as "Version 2.1 (34)": the version name fills %s and the integer
		// version code fills %d.
		versionText.setText(String.format("Version %s (%d)", 
				IntentHelper.getVersionName(getContext()),
				IntentHelper.getVersionCode(getContext())));

		setIconColor(Color.parseColor("#A9A9A9"));
	}
	
	public void setIconColor(int color) {
		// Views carrying the "icon" tag that are not ImageViews are skipped, so only image icons
		// take the tint.
		List<View> views = IntentHelper.getViewsByTag(this, "icon");
		
		for (View v: views) {
			if (v instanceof ImageView) {
				((ImageView) v).setColorFilter(color);
			}
		}
	}
	
}
