package app.viewmodel

import androidx.lifecycle.ViewModel

/**
 * The view model of the Hami (telecom member) page, kept by HamiFragment across configuration
 * changes; the page keeps its state in preferences, so it holds nothing of its own.
 */
class HamiViewModel : ViewModel()
