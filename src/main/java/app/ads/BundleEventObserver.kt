package app.ads

import android.os.Bundle

/** Hears the bundle that BundleEventForwarder hands on to each client of its map. */
interface BundleEventObserver {
    suspend fun dispatchBundle(bundle: Bundle?)
}
