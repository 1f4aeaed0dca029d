/*
 * Binds an Item to a photo and a headline. setVariable with id 8 stores the item, sets bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2. executeBindings swaps the flags out under
 * the lock and, when either bit is present, loads the photo's file name through Glide and writes
 * the headline to the title. onFieldChange always returns false, so only setting the item or
 * invalidating triggers a rebind.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.databinding.adapters.TextViewBindingAdapter

import com.galmebex.news.R
import com.galmebex.news.vip.paper.model.Item

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

class PhotoItemBinding(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    imageView: ImageView,
    titleText: TextView,
) : PaperItemBinding(bindingComponent, root, imageView, titleText) {
  @JvmField
  var mDirtyFlags: Long = 0

  override fun executeBindings() {
    var dirtyFlags: Long = 0
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val item = this.item
    var mFileName: String? = null
    var mHeadline: String? = null
    // With a null item, photoList and entity stay null, so the image falls back to the placeholder
    // and the title gets a null headline.
    val photoList = if (dirtyFlags and 0x3L != 0L) item?.photoList else null
    val entity = if (dirtyFlags and 0x3L != 0L) item?.entity else null
    if (dirtyFlags and 0x3L != 0L) {
      mFileName = photoList?.fileName
    }
    if (dirtyFlags and 0x3L != 0L) {
      mHeadline = entity?.headline
    }
    if (dirtyFlags and 0x3L != 0L) {
      // For a null file name any pending request is cleared and the placeholder is shown; the
      // same placeholder drawable serves as both placeholder and error image.
      if (mFileName != null) {
        Glide.with(imageView.context).load(mFileName)
            .apply(RequestOptions().placeholder(R.mipmap.bg_content_default_vip)
                .error(R.mipmap.bg_content_default_vip))
            .into(imageView)
      } else {
        Glide.with(imageView.context).clear(imageView)
        imageView.setImageResource(R.mipmap.bg_content_default_vip)
      }
      TextViewBindingAdapter.setText(this.titleText, mHeadline)
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return mDirtyFlags != 0L
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      // This overwrites pending bits with 0x2, which the 0x3 mask in executeBindings still
      // matches.
      mDirtyFlags = 0x2L
    }
    requestRebind()
  }

  override fun onFieldChange(localFieldId: Int, inBindingClass: Any?, localFieldId2: Int): Boolean {
    return false
  }

  /**
   * Only id 8 is taken, and it is cast to Item, so a value of another type throws
   * ClassCastException. Other ids return false.
   */
  override fun setVariable(variableId: Int, value: Any?): Boolean {
    when (variableId) {
      8 -> {
        this.item = value as Item?
        synchronized(this) {
          mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(8)
        super.requestRebind()
      }
      else -> return false
    }
    return true
  }

  companion object {
    @JvmField
    val viewIds: SparseIntArray = SparseIntArray().apply {
      put(R.id.btn_google_sigh_in, 3)
      put(R.id.imageView, 4)
      put(R.id.imageView2, 5)
    }
  }
}
