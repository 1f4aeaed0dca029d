// Stand-in for a renamed internal of androidx.sqlite's open-helper configuration (used by kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.config

class RequestParams(
    @JvmField val context: Any?,
    @JvmField val name: Any?,
    @JvmField val callback: Any?,
    @JvmField val noBackup: Boolean,
    @JvmField val allowDataLoss: Boolean,
)
