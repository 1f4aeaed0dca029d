package app.feature

import org.json.JSONObject

// Another version's feature flag loader, used only by app.dispatch4.TaskDispatcher's okhttp Callback kinds, which the program does not construct.
class FeatureFlagLoader {

    fun dispatchResult() {}

    companion object {
        @JvmField
        var loadState: Int = 0

        @JvmField
        var enabled: Boolean = false

        @JvmStatic
        fun parseEnabled(body: String): Boolean = JSONObject(body).optBoolean("enabled")
    }
}
