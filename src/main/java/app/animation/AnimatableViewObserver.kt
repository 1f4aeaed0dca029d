/*
 * Keeps an ImageView's animated drawable in step with a lifecycle: onStart and onStop set the
 * running flag and call updateAnimation, which starts or stops the drawable only when it
 * implements Animatable. setDrawable swaps the image and reapplies the current flag, so a drawable
 * set while started begins animating at once. Equality and hash follow the wrapped ImageView.
 */
package app.animation

import android.graphics.drawable.Animatable
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class AnimatableViewObserver(
    private val imageView: ImageView,
) : DefaultLifecycleObserver {
    private var running = false

    fun updateAnimation() {
        val drawable = imageView.drawable
        if (drawable !is Animatable) {
            return
        }
        if (running) {
            drawable.start()
        } else {
            drawable.stop()
        }
    }

    fun setDrawable(drawable: Drawable?) {
        val d = imageView.drawable
        if (d is Animatable) {
            // Stops the outgoing drawable first so it is not left animating after it leaves the
            // view.
            d.stop()
        }
        imageView.setImageDrawable(drawable)
        updateAnimation()
    }

    override fun equals(any: Any?): Boolean {
        return any === this || any is AnimatableViewObserver && imageView == any.imageView
    }

    override fun hashCode(): Int {
        return imageView.hashCode()
    }

    override fun onStart(owner: LifecycleOwner) {
        running = true
        updateAnimation()
    }

    override fun onStop(owner: LifecycleOwner) {
        running = false
        updateAnimation()
    }
}
