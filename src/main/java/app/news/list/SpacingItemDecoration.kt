/*
 * Adds offsets around RecyclerView children in one of two modes chosen by the constructor. The
 * one-argument form pads only the outer edges of the list and scales the spacing by screen
 * density. The context form puts a raw pixel gap after every item except the last.
 */
package app.news.list

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * A RecyclerView.ItemDecoration that adds spacing around items.
 */
class SpacingItemDecoration : RecyclerView.ItemDecoration {
    /**
     * In mode 0 this is multiplied by the system density; in mode 1 it is used directly as pixels.
     */
    private var mSpacing: Int = 0
    private var mType = 0

    constructor(space: Int) : super() {
        mType = 0
        mSpacing = space
    }

    /**
     * The context is never read; it only selects mode 1.
     */
    constructor(context: Context?, space: Int) : super() {
        mType = 1
        mSpacing = space
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {

        when (mType) {
            0 -> {
                // The position is NO_POSITION while the view is being removed, and no offset is
                // set then.
                val c = parent.getChildAdapterPosition(view)
                if (c != RecyclerView.NO_POSITION) {
                    if (c == 0) {
                        // Example: spacing 8 at density 2.75 gives 22 pixels, since toInt
                        // truncates.
                        outRect.left = (mSpacing * Resources.getSystem().displayMetrics.density).toInt()
                    }
                    // With a single item both checks pass, so that item gets left and right
                    // padding.
                    if (c == state.itemCount - 1) {
                        outRect.right = (mSpacing * Resources.getSystem().displayMetrics.density).toInt()
                    }
                }
            }
            else -> {
                outRect.left = 0
                outRect.top = 0
                outRect.bottom = 0
                val adapter = parent.adapter
                val position: Int = parent.getChildLayoutPosition(view)

                // The last item gets no trailing spacing.
                if (adapter != null && position == adapter.itemCount - 1) {
                    outRect.right = 0
                } else {
                    outRect.right = mSpacing
                }
            }
        }
    }
}
