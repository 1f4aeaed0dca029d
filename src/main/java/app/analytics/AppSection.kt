package app.analytics

/**
 * The first level of the category path (cat_1) of an analytics event: the news app, the paid VIP
 * section or another page. The constant's name is the value sent.
 */
enum class AppSection {
    app_news, app_vip, app_other;

    val value: String get() = name
}
