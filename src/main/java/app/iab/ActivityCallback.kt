package app.iab

/**
 * Runs on the UI thread once the store prices are merged: shows the priced product list.
 */
internal class ActivityCallback(private val owner: IabFragment) : Runnable {
    override fun run() {
        IabFragment.initProductList(owner)
    }
}
