package gesture

import android.graphics.Color
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import android.widget.RelativeLayout
import paper.ArticleOpenTimer
import paper.PaperFragment
import kotlin.math.min

/**
 * Taps on a newspaper page (kind 1, paper.PaperFragment). A single tap on an article's area of the
 * unzoomed page marks that area and opens the article (ArticleOpenTimer); a double tap zooms the
 * page in, or back out when it is zoomed.
 */
class DoubleTapListener(private val fragment: PaperFragment, private val kind: Int) : GestureDetector.OnDoubleTapListener {

    override fun onSingleTapConfirmed(e: MotionEvent): Boolean {
        val data = fragment.paperData ?: return false
        // Areas are known only on the page as fitted to the view (scale 1).
        if (fragment.photoViewAttacher.scale > 1f) return false
        val photo = fragment.binding.photoView
        val contentWidth = photo.width - photo.paddingLeft - photo.paddingRight
        val contentHeight = photo.height - photo.paddingTop - photo.paddingBottom
        if (contentWidth <= 0 || contentHeight <= 0 || fragment.imageWidth <= 0 || fragment.imageHeight <= 0) return false
        val fit = min(contentWidth.toFloat() / fragment.imageWidth, contentHeight.toFloat() / fragment.imageHeight)
        val left = photo.paddingLeft + (contentWidth - fragment.imageWidth * fit) / 2
        val top = photo.paddingTop + (contentHeight - fragment.imageHeight * fit) / 2
        val x = (e.x - left) / fit
        val y = (e.y - top) / fit
        for (item in data.entity) {
            val area = item.position.firstOrNull { x >= it.x && x <= it.x + it.width && y >= it.y && y <= it.y + it.height }
                ?: continue
            fragment.articleId = item.art_id
            // The tapped area is shaded until the article opens (ArticleOpenTimer clears it).
            val mark = View(photo.context)
            mark.setBackgroundColor(Color.argb(64, 0, 0, 0))
            val params = RelativeLayout.LayoutParams((area.width * fit).toInt(), (area.height * fit).toInt())
            params.leftMargin = (left + area.x * fit).toInt()
            params.topMargin = (top + area.y * fit).toInt()
            fragment.binding.paperLayout.addView(mark, params)
            ArticleOpenTimer(fragment.binding, fragment).start()
            return true
        }
        return false
    }

    override fun onDoubleTap(e: MotionEvent): Boolean {
        val attacher = fragment.photoViewAttacher
        attacher.setScale(if (attacher.scale > 1f) 1f else 3f)
        return true
    }

    override fun onDoubleTapEvent(e: MotionEvent): Boolean = false
}
