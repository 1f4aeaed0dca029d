package app.news.util

/**
 * Names that the read-aloud player service builds its notification channel id and tag from.
 */
object AppConfig {
    @JvmField
    var appName = "news"
}
