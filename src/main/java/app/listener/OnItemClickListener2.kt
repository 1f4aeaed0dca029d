package app.listener

/** Hears a tap on a search result row, with the row's position. */
fun interface OnItemClickListener2 {
    fun onItemClick(position: Int)
}
