package content

// Another version's content fragment holder, used only by app.iab.TaskDispatcher's onPageReady kind, which the program does not construct.
class ContentFragmentHolder(@JvmField val fragment: ContentFragment) {

    class ContentFragment {
        var pagerAdapter: PagerAdapter? = null
        var isDefaultFront: Boolean = false
    }

    interface PagerAdapter {
        fun currentPage(): Page
    }

    interface Page {
        fun setActive(active: Boolean)
    }
}
