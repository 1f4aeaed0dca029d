package app.analytics

/**
 * The event names that AnalyticsTracker logs to Firebase Analytics. Each constant's name is the
 * logged event name, so value, name and toString are the same string.
 */
enum class EventAction {
    add_to_cart, click_cancel, click_channel, click_copylink, click_font_size, click_hottopic, click_item, click_member_exclusive, click_menu, click_more, click_newstag, click_reporter, click_save_article, click_site, click_stopaipromo, click_story, click_subscribe, click_tag, click_video, close_aipromo, comment, impress_memberwall, impress_paywall, login, paper_zoom, purchase, screen_view, search, select_promotion, share, video_complete, video_pause, video_play, video_progress, video_start, view_aipromo, view_content_finished, view_content_finished_udn, view_content_finished_vip, view_item, view_page_finished, view_promotion;

    val value: String get() = name
}
