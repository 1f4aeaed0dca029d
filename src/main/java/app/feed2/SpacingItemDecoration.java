/*
 * Adds item spacing for a two-column RecyclerView grid, using 12 dp converted to pixels through
 * the adapter's fragment.
 */
package app.feed2;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {
    public final HomeFeedAdapter adapter;

    public SpacingItemDecoration(HomeFeedAdapter adapter) {
        this.adapter = adapter;
    }

    // Even spacing for a two-column grid; the first row also gets a top margin
    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(rect, view, parent, state);
        int childAdapterPosition = parent.getChildAdapterPosition(view);
        int column = childAdapterPosition % 2;
        int spacing = (int) app.util.AppHelpers.dpToPx(12.0F, this.adapter.fragment);
        // Worked example with a spacing of 12: column 0 gets left 12 and right 6, and column 1
        // gets left 6 and right 12. Both outer edges are 12 and the gap between columns adds up to
        // 12.
        rect.left = spacing - column * spacing / 2;
        rect.right = (column + 1) * spacing / 2;
        if(childAdapterPosition < 2) {
            rect.top = spacing;
        }

        rect.bottom = spacing;
    }
}
