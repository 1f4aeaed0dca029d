package paper

/**
 * Told by a paper page when its zoom changes (PhotoScaleListener): zoomed in hides the date/page
 * bars, back to the whole page shows them again (app.iab.TaskDispatcher tag 22).
 */
interface ViewerCallback {
    fun animateBars(zoomed: Boolean)
}
