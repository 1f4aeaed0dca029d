package toggle

// Another version's toggle holder, used only by androidx.viewpager2.widget.AppPageChangeCallback kind 1, which the program does not construct.
interface ToggleHolder {
    fun setActive(active: Boolean)
}
