package features

/**
 * State of the app's banner (GPT) ad fetches. gptFailed is set when a 300 by 250 banner failed to
 * load (SharedHelper's banner load callback), so that the slot can be given up.
 */
object AdFetcher {
    @JvmField
    var gptFailed: Boolean = false
}
