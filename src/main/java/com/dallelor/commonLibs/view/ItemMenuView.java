/*
 * Fills a menu row inflated from layout. onFinishInflate finds the title and icon children, and
 * setItem then shows the item's title and, when itemId holds a usable drawable, its icon.
 */
package com.dallelor.commonLibs.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanrifen.besoccer.futball.R;
import menu.MenuItem;

public class ItemMenuView extends LinearLayout {

	public ItemMenuView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setItem(MenuItem item) {
		// Both -1 and 0 mean there is no icon, so the icon is removed from the layout rather than
		// left blank.
		if (item.itemId != -1 && item.itemId != 0) {
			icon.setVisibility(View.VISIBLE);
			icon.setImageResource(item.itemId);
		} else {
			icon.setVisibility(View.GONE);
		}
		
		title.setText(item.title);
	}
	
	public TextView title;
	public ImageView icon;
	
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		
		title = findViewById(R.id.item_title);
		icon = findViewById(R.id.item_icon);
	}

}
