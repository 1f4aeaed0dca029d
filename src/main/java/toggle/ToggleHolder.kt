package toggle

// Another version's toggle holder, used only by androidx.viewpager2.widget.b_2 kind 1, which the program does not construct.
interface ToggleHolder {
    fun setActive(active: Boolean)
}
