package paper

import androidx.lifecycle.ViewModel

/**
 * The paper screen's member view model, created with the fragment. In this version the member
 * data goes to the app's member state (DispatchCallback 20), so it holds nothing itself.
 */
class AccountViewModel : ViewModel()
