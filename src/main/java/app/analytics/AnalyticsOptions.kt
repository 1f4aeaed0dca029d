package app.analytics

import com.bumptech.glide.e_2

// The fixed event sub-types that AnalyticsTracker.getCat2 names; each is one shared instance.
object HomeOption : e_2()
object CategoryMenuOption : e_2()
object FavoritesOption : e_2()
object SearchOption : e_2()
object ProductOrderOption : e_2()
object MemberOption : e_2()
object SettingsOption : e_2()
object PushHistoryOption : e_2()
object OtherOption : e_2()
object BehindTheScenesOption : e_2()
object InAppBrowserOption : e_2()
object FriendTrialRulesOption : e_2()
object ShareRecordOption : e_2()
object AuthorCatalogOption : e_2()
object AuthorListOption : e_2()
