/*
 * Draws the decorations for a row of tab titles held as its children: a colored indicator under
 * the selected tab, a thin border along the bottom and vertical dividers between titles. The
 * owning tab layout passes paging progress to onViewPagerPageChanged, and onDraw uses that offset
 * to slide the indicator toward the next tab and blend its color. Colors come from a custom
 * TabColorizer when one is set. Otherwise a built-in colorizer cycles through arrays of indicator
 * and divider colors, and setting those arrays discards any custom colorizer.
 */
package com.dallelor.commonLibs.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

class SlidingTabStrip extends LinearLayout {

    private final int bottomBorderThickness;
    private final Paint bottomBorderPaint;

    private final int selectedIndicatorThickness;
    private final Paint selectedIndicatorPaint;

    private final Paint dividerPaint;
    private final float dividerHeight;

    private int selectedPosition;
    private float selectionOffset;

    private SlidingTabLayout.TabColorizer customTabColorizer;
    private final SimpleTabColorizer defaultTabColorizer;

    private final int defaultBorderColor;

    SlidingTabStrip(Context context) {
        this(context, null);
    }

    SlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, so without this call the indicator, border and
        // dividers would never appear.
        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        TypedValue outValue = new TypedValue();
        context.getTheme().resolveAttribute(android.R.attr.colorForeground, outValue, true);
        final int themeForegroundColor = outValue.data;

        // The border and default divider colors keep the theme's foreground RGB and replace only
        // its alpha, so they follow the theme.
        defaultBorderColor = setColorAlpha(themeForegroundColor, (byte) 0x26);

        defaultTabColorizer = new SimpleTabColorizer();
        defaultTabColorizer.setIndicatorColors(0xFF33B5E5);
        defaultTabColorizer.setDividerColors(setColorAlpha(themeForegroundColor, (byte) 0x20));

        // Thicknesses are given in dp and truncated to whole pixels. At a density of 2.0, the 2dp
        // border becomes 4px and the 8dp indicator becomes 16px.
        bottomBorderThickness = (int) (TAB_BOTTOM_BORDER_THICKNESS_DP * density);
        bottomBorderPaint = new Paint();
        bottomBorderPaint.setColor(defaultBorderColor);

        selectedIndicatorThickness = (int) (TAB_SELECTED_INDICATOR_THICKNESS_DP * density);
        selectedIndicatorPaint = new Paint();

        // This is a fraction of the strip's height, not a size in pixels.
        dividerHeight = DIVIDER_HEIGHT;
        dividerPaint = new Paint();
        dividerPaint.setStrokeWidth((int) (DIVIDER_THICKNESS_DP * density));

    }

    /**
     * Stores the page and its fractional offset toward the next page, then redraws; onDraw
     * interpolates the indicator from these two values.
     */
    void onViewPagerPageChanged(int position, float positionOffset) {
        selectedPosition = position;
        selectionOffset = positionOffset;
        invalidate();
    }

    void setCustomTabColorizer(SlidingTabLayout.TabColorizer customTabColorizer) {
        this.customTabColorizer = customTabColorizer;
        invalidate();
    }

    void setDividerColors(int... colors) {
        // Clearing the custom colorizer makes these colors take effect even if a custom one was
        // set earlier.
        customTabColorizer = null;
        defaultTabColorizer.setDividerColors(colors);
        invalidate();
    }

    void setIndicatorColors(int... colors) {
        customTabColorizer = null;
        defaultTabColorizer.setIndicatorColors(colors);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();
        // The fraction is clamped to 0..1 before scaling. With 0.5 and a height of 48px, each
        // divider is 24px tall and starts 12px from the top.
        final int dividerHeightPx = (int) (Math.min(Math.max(0f, dividerHeight), 1f) * height);
        final SlidingTabLayout.TabColorizer tabColorizer = customTabColorizer != null
                ? customTabColorizer
                : defaultTabColorizer;

        // Thick colored underline below the current selection
        if (childCount > 0) {
            View selectedTitle = getChildAt(selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = tabColorizer.getIndicatorColor(selectedPosition);

            // The indicator moves only while heading toward a tab that exists, so on the last tab
            // it stays in place.
            if (selectionOffset > 0f && selectedPosition < (getChildCount() - 1)) {
                int nextColor = tabColorizer.getIndicatorColor(selectedPosition + 1);
                if (color != nextColor) {
                    // nextColor is passed as the first argument, so an offset of 0.25 gives a
                    // color one quarter of the way from the current tab's color to the next.
                    color = blendColors(nextColor, color, selectionOffset);
                }

                // Draw the selection partway between the tabs
                View nextTitle = getChildAt(selectedPosition + 1);
                // Each edge is a linear blend of the two tabs' edges. With offset 0.25, a current
                // left of 0 and a next left of 200, the new left is 50.
                left = (int) (selectionOffset * nextTitle.getLeft() +
                        (1.0f - selectionOffset) * left);
                right = (int) (selectionOffset * nextTitle.getRight() +
                        (1.0f - selectionOffset) * right);
            }

            selectedIndicatorPaint.setColor(color);

            canvas.drawRect(left, height - selectedIndicatorThickness, right,
                    height, selectedIndicatorPaint);
        }

        // Thin underline along the entire bottom edge
        canvas.drawRect(0, height - bottomBorderThickness, getWidth(), height, bottomBorderPaint);

        // Vertical separators between the titles
        int separatorTop = (height - dividerHeightPx) / 2;
        // This draws childCount - 1 dividers, each at the right edge of a title, so none follows
        // the last title.
        for (int i = 0; i < childCount - 1; i++) {
            View child = getChildAt(i);
            dividerPaint.setColor(tabColorizer.getDividerColor(i));
            canvas.drawLine(child.getRight(), separatorTop, child.getRight(),
                    separatorTop + dividerHeightPx, dividerPaint);
        }
    }

    /**
     * Blend {@code color1} and {@code color2} using the given ratio.
     *
     * @param ratio of which to blend. 1.0 will return {@code color1}, 0.5 will give an even blend,
     * 0.0 will return {@code color2}.
     */
    private static int blendColors(int color1, int color2, float ratio) {
        // Each channel is blended separately and truncated to int. Alpha is not blended, and
        // Color.rgb returns a fully opaque color.
        final float inverseRatio = 1f - ratio;
        float r = (Color.red(color1) * ratio) + (Color.red(color2) * inverseRatio);
        float g = (Color.green(color1) * ratio) + (Color.green(color2) * inverseRatio);
        float b = (Color.blue(color1) * ratio) + (Color.blue(color2) * inverseRatio);
        return Color.rgb((int) r, (int) g, (int) b);
    }

    /**
     * Set the alpha value of the {@code color} to be the given {@code alpha} value.
     */
    private static int setColorAlpha(int color, byte alpha) {
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    private static class SimpleTabColorizer implements SlidingTabLayout.TabColorizer {
        private int[] indicatorColors;
        private int[] dividerColors;

        @Override
        public final int getIndicatorColor(int position) {
            // Positions wrap around the array, so with two colors position 3 uses index 1. The
            // array needs at least one color, because the modulo of an empty array divides by
            // zero.
            return indicatorColors[position % indicatorColors.length];
        }

        @Override
        public final int getDividerColor(int position) {
            return dividerColors[position % dividerColors.length];
        }

        void setIndicatorColors(int... colors) {
            indicatorColors = colors;
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
        }
    }

    private static final int TAB_SELECTED_INDICATOR_THICKNESS_DP = 8;
    private static final int TAB_BOTTOM_BORDER_THICKNESS_DP = 2;

    private static final float DIVIDER_HEIGHT = 0.5f;

    private static final int DIVIDER_THICKNESS_DP = 1;

}
