package state

// Another version's load state, used only by androidx.viewpager2.widget.AppPageChangeCallback's search-pager kind, which the program does not construct.
enum class LoadState {
    DONE
}
