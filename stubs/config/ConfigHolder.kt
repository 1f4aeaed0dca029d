// Stand-in for a renamed internal of a served library's configuration holder (used by kinds of app.netcore.PageEndPushHelper that the program does not construct).
package config

class ConfigHolder {
    companion object {
        /** The key the configuration is stored under. */
        const val KEY = "config"
    }
}
