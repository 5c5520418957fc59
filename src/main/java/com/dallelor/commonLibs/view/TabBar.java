/*
 * Horizontal bar of equal-width tabs, each an icon above a label built in code. createTab adds an
 * item, stores it in the tabs list and gives it a click handler that selects it and then notifies
 * the listener. setSelectedTabIndex paints the chosen item with the active colors and every other
 * item with the inactive ones. The color setters only store values, so new colors appear at the
 * next setSelectedTabIndex call, which also runs when the bar is attached to a window.
 */
package com.dallelor.commonLibs.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallelor.commonLibs.utils.IntentHelper;

import java.util.ArrayList;
import java.util.List;

public class TabBar extends LinearLayout {
	private int activeColor, inactiveColor, tabItemActiveColor, tabItemInactiveColor;
	private int selectedIndex = 0;
	private List<TabItem> tabs = new ArrayList<TabItem>();
	private OnTabSelectListener listener;
	
	public interface OnTabSelectListener {
		void onTabSelected(int index);
	}
	
	public TabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	private void initView() {
		setOrientation(HORIZONTAL);
	}
	
	public View addTab(int stringResId, int drawableResId) {
		// The string resource is resolved here, so addTab and createTab build the same kind of
		// tab.
		return createTab(getResources().getString(stringResId), drawableResId);
	}
	
	public View createTab(String label, int drawableResId) {
		final TabItem tabItem = new TabItem(getContext()).bind(label, drawableResId);
		
		// Giving every tab a weight of 1 splits the bar's width evenly between them.
		LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutParams.weight = 1;
		addView(tabItem, layoutParams);

		tabItem.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The index is the tab's position among the bar's children, which matches the tabs
				// list as long as tabs are the only children.
				int index = indexOfChild(v);
				setSelectedTabIndex(index);
				// The selection is applied before the listener runs, so the listener already sees
				// the new colors; with no listener set, only the selection changes.
				if (listener != null) {
					listener.onTabSelected(index);
				}
			}
		});
		
		tabs.add(tabItem);
		tabCount ++;
		
		return tabItem;
	}
	private int tabCount = 0;
	public int getTabCount() {return tabCount;}
	
	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Reapplies the stored selection so that colors set after the tabs were created take
		// effect once the bar is shown.
		setSelectedTabIndex(selectedIndex);
	}
	
	public void setActiveColor(int color){
		this.activeColor = color;
	}

	public void setInactiveColor(int color){
		this.inactiveColor = color;
	}

	public void setOnTabSelectListener(OnTabSelectListener listener) {
		this.listener = listener;
	}
	
	public void setSelectedTabIndex(int index) {
		selectedIndex = index;
		// An index outside 0..size-1 leaves every tab in the inactive state.
		for (int i = 0; i < tabs.size(); i++) {
			TabItem tabItem = tabs.get(i);
			if(i == index){
				tabItem.icon.setColorFilter(activeColor);
				tabItem.label.setTextColor(activeColor);
				tabItem.setBackgroundColor(tabItemActiveColor);
			} else {
				tabItem.icon.setColorFilter(inactiveColor);
				tabItem.label.setTextColor(inactiveColor);
				tabItem.setBackgroundColor(tabItemInactiveColor);
			}
		}
	}
	
	public void setTabItemActiveColor(int color){
		tabItemActiveColor = color;
	}
	
	public void setTabItemInactiveColor(int color){
		tabItemInactiveColor = color;
	}
	
	class TabItem extends LinearLayout {
		public ImageView icon;
		public TextView label;
		
		public TabItem(Context context){
			super(context);
			initView();
		}

		private void initView() {
			setOrientation(VERTICAL);
			setGravity(Gravity.CENTER);
			
			icon = new ImageView(getContext());
			icon.setScaleType(ImageView.ScaleType.FIT_END);
			// The icon is 24dp tall, and adjustViewBounds lets its width follow the drawable's
			// aspect ratio.
			int size = (int)IntentHelper.dpToPx(getContext(), 24);
			android.widget.LinearLayout.LayoutParams linearLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, size);
			icon.setAdjustViewBounds(true);
			addView(icon, linearLayoutParams);

			label = new TextView(getContext());
			label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
			label.setTypeface(label.getTypeface(), Typeface.BOLD);
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			params.topMargin = (int)IntentHelper.dpToPx(getContext(), 2);
			
			addView(label, params);
		}
		
		protected TabItem bind(String label, int resId) {
			setLabel(label);
			setIconResource(resId);
			return this;
		}
		
		public void setIconResource(int resId) {
			icon.setImageResource(resId);
		}
		
		public void setLabel(String text) {
			// A null label hides the text view, which leaves the icon centered on its own.
			if (text == null) {
				label.setVisibility(View.GONE);
			} else {
				label.setVisibility(View.VISIBLE);
			}
			label.setText(text);
		}

		
	}
}
