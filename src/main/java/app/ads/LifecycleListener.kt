package app.ads

/** The lifecycle callbacks that LifecycleEventRelay forwards to each client of its map. */
interface LifecycleListener {
  fun onCreate()

  fun onStart()

  fun onResume()

  fun onRestart()

  fun onPause()

  fun onStop()

  fun onDestroy()

  fun onSave()
}
