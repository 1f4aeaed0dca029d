/*
 * Declares one object per page, all subclasses of d_2. Being Kotlin objects, each is created on
 * first access and the same instance is used wherever that page is named.
 */
package app.analytics

import com.bumptech.glide.d_2

// The fixed pages that AnalyticsTracker.getPageUrl names; each is one shared instance.
object NewsCategoryMenuPage : d_2()
object VipHomePage : d_2()
object VipCategoryMenuPage : d_2()
object VipLatestArticlesPage : d_2()
object SubscriptionHomePage : d_2()
object SubscriptionFaqPage : d_2()
object AiSearchResultPage : d_2()
object AllSearchResultPage : d_2()
object NewsSearchResultPage : d_2()
object VipSearchResultPage : d_2()
object MemberLoginPage : d_2()
object MemberInfoPage : d_2()
object DrawerHomePage : d_2()
object FontSizeSettingPage : d_2()
object PushHistoryPage : d_2()
object VideoAutoplaySettingPage : d_2()
object AboutUsPage : d_2()
object ShareRecordPage : d_2()
object FriendTrialRulesPage : d_2()
object VipAuthorCatalogPage : d_2()
/**
 * News and VIP favorites are two separate objects, so each favorites list is its own page.
 */
object NewsFavoritesPage : d_2()
object VipFavoritesPage : d_2()
