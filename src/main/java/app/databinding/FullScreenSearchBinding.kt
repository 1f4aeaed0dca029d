/*
 * Drives the progress bar's visibility from the view model's load-state LiveData. Setting the view
 * model (bit 0x2), a change in the observed LiveData (bit 0x1) or invalidateAll (bit 0x4) records
 * bits in mDirtyFlags under the object's lock and requests a rebind. executeBindings then takes
 * and clears the bits in one locked step, so a change that arrives mid-bind is kept for the next
 * pass.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import app.state.LoadState
import app.search.ui.SearchViewModel

import com.galmebex.news.R

class FullScreenSearchBinding(
    bindingComponent: androidx.databinding.DataBindingComponent?,
    root: View,
    defaultHint: TextView,
    fullScreenLayout: ConstraintLayout,
    progressBar: ProgressBar,
    searchListRv: RecyclerView,
    noDataView: ConstraintLayout,
) : SearchResultBinding(bindingComponent, root, defaultHint, fullScreenLayout, progressBar, searchListRv, noDataView) {
  @JvmField
  var mDirtyFlags: Long = 0

  override fun setViewModel(viewModel: SearchViewModel?) {
    this.viewModel = viewModel
    synchronized(this) {
      mDirtyFlags = mDirtyFlags or 0x2L
    }
    notifyPropertyChanged(15)
    super.requestRebind()
  }

  override fun executeBindings() {
    var dirtyFlags = 0L
    synchronized(this) {
      dirtyFlags = mDirtyFlags
      mDirtyFlags = 0
    }
    val viewModel = this.viewModel
    var loadState: LoadState? = null
    // The mask 0x7 covers all three bits, so any pending change re-reads the LiveData. For
    // example, flags of 0x1 after a LiveData change still pass the test.
    if (dirtyFlags and 0x7L != 0L) {
      val loadStateLiveData = viewModel?.loadState
      // The LiveData is registered as local field 0, the id that onFieldChange checks. A null view
      // model passes a null LiveData here.
      updateLiveDataRegistration(0, loadStateLiveData)
      if (loadStateLiveData != null) {
        loadState = loadStateLiveData.value
      }
    }
    if (dirtyFlags and 0x7L != 0L) {
      // A null loadState returns without touching visibility.
      this.progressBar.visibility = when (loadState) {
        LoadState.LOADING -> View.VISIBLE
        LoadState.LOADED -> View.GONE
        LoadState.LOAD_ERROR -> View.GONE
        else -> return
      }
    }
  }

  override fun hasPendingBindings(): Boolean {
    synchronized(this) {
      return mDirtyFlags != 0L
    }
  }

  override fun invalidateAll() {
    synchronized(this) {
      // This replaces any pending bits with 0x4 rather than adding to them, and the 0x7 mask in
      // executeBindings still treats that as a full rebind.
      mDirtyFlags = 0x4L
    }
    requestRebind()
  }

  /**
   * Only local field 0 with sub-id 0 marks the binding dirty and returns true. Every other
   * combination returns false and leaves the flags untouched.
   */
  override fun onFieldChange(localFieldId: Int, inBindingClass: Any?, localFieldId2: Int): Boolean {
    when (localFieldId) {
      0 -> {
        inBindingClass as androidx.lifecycle.LiveData<*>?
        if (localFieldId2 == 0) {
          synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
          }
          return true
        }
        return false
      }
      else -> return false
    }
  }

  /**
   * Only variable id 15, the view model, is accepted. Any other id returns false so the caller can
   * tell it was not handled.
   */
  override fun setVariable(variableId: Int, value: Any?): Boolean {
    when (variableId) {
      15 -> {
        setViewModel(value as SearchViewModel?)
      }
      else -> return false
    }
    return true
  }

  companion object {
    @JvmField
    val viewIds: SparseIntArray = SparseIntArray().apply {
      put(R.id.fullScreenLayout, 2)
      put(R.id.fullScreenDefaultImage, 3)
      put(R.id.fullScreenDefaultHint, 4)
      put(R.id.search_list_rv, 5)
      put(R.id.search_no_data_view, 6)
      put(R.id.search_no_data_iv, 7)
      put(R.id.search_no_data_tv, 8)
      put(R.id.search_no_data_tv2, 9)
    }
  }
}
