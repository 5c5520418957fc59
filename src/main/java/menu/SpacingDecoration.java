package menu;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Leaves the given spacing, in pixels, on every side of each item.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingDecoration(int spacingPx) {
        spacing = spacingPx;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own spacing, so the gap between two is twice
        // spacingPx.
        outRect.set(spacing, spacing, spacing, spacing);
    }
}
