package app.subscription

import androidx.fragment.app.DialogFragment

// Another version's subscription dialog, used only by app.dispatch3.DispatchingFunction kind 23, which the program does not construct.
class SubscriptionDialog : DialogFragment() {
    var callback: (Int) -> Unit = {}
    var succeeded: Boolean = false
}
