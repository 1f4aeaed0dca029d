package app.collect

import androidx.recyclerview.widget.RecyclerView

/**
 * The scroll listener of the two collection lists: kind 0 is the udn list, 1 the vip list. The
 * fragments hand it nothing but the kind and the lists load whole (no paging), so it keeps
 * RecyclerView's own scroll handling.
 */
class WaitClickListener(val kind: Int) : RecyclerView.OnScrollListener()
