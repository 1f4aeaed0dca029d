package app.analytics

/**
 * The event_category parameter that AnalyticsTracker sends with every event; the constant's name
 * is the value sent.
 */
enum class EventCategory {
    author_event, cate_event, drawer_event, home_event, member_event, menu_event, newspaper_event, newsroom_event, order_event, push_event, rank_event, search_event, story_event, story_event_paper, video_event;

    val value: String get() = name
}
