/*
 * Receives the page bitmap that Glide loads for PaperFragment, records its size on the fragment,
 * shows it and rebuilds the zoom setup around it.
 */
package paper

import android.graphics.Bitmap
import android.view.ViewTreeObserver
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition

class BitmapTarget(private val fragment: PaperFragment) : SimpleTarget<Bitmap>() {
    override fun onResourceReady(
        resource: Bitmap,
        transition: Transition<in Bitmap>?
    ) {
        val bitmap = resource
        try {
            fragment.imageWidth = bitmap.width
            fragment.imageHeight = bitmap.height
            fragment.binding.photoView.setImageBitmap(bitmap)
            // layoutImage replaces photoViewAttacher with a new one, so the zoom listeners have to
            // be bound after it or they stay on the old attacher.
            fragment.layoutImage()
            fragment.bindZoomListeners()
            fragment.binding.photoView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    fragment.binding.photoView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
