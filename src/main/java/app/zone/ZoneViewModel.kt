package app.zone

import androidx.lifecycle.ViewModel

/**
 * The view model AppViewModelFactory builds for id 4. No screen in this version asks for it, so it
 * holds no state.
 */
class ZoneViewModel : ViewModel()
