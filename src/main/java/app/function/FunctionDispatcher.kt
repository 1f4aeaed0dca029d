/*
 * Bundles unrelated two-argument callbacks into one function object: the arity given at
 * construction picks a branch in invoke, and that branch casts params, obj and obj2 to the types
 * it needs. Arity values 0 through 12 have their own branches and any other value falls through to
 * the parser-alternatives branch. The branches write or copy header values, merge paging hints,
 * handle an in-app product tap, search text for delimiters, check the context a flow value is
 * emitted from, react to author picks, toggle a saved article and try parsers in turn. A caller
 * must pair each arity with arguments of the matching types, or the first cast in that branch
 * throws ClassCastException.
 */
@file:OptIn(aws.smithy.kotlin.runtime.InternalApi::class)

package app.function

import android.content.Context
import android.net.ConnectivityManager
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker
import app.analytics.AppSection
import app.analytics.CateWithSubcateEvent
import app.analytics.EventAction
import app.analytics.EventCategory
import app.analytics.FaiEventParameters
import app.analytics.OtherOption
import app.analytics.ProductOrderOption
import app.analytics.SubscriptionHomePage
import app.analytics.VipLatestArticlesPage
import app.analytics.VipNytSubcategory
import author.AuthorFragment
import author.AuthorGridFragment
import app.author.AuthorListAdapter
import aws.smithy.kotlin.runtime.http.request.HttpRequestBuilder as BodyEncoder
import app.datetime.ParseError
import app.datetime.ParseResult
import aws.smithy.kotlin.runtime.config.EnvironmentSetting as SystemEnvLookup
import aws.smithy.kotlin.runtime.http.HeadersBuilder
import app.iab.IabFragment
import aws.smithy.kotlin.runtime.io.SdkBuffer as ByteWriter
import d7.OutputWriter
import app.more.MoreNewsFragment
import app.news.util.NewsGlobals
import app.news.util.StatusDialogFragment
import com.galmebex.news.MainActivity
import com.galmebex.news.R
import com.galmebex.news.api.model.AuthorList
import com.galmebex.news.content.util.TimeHelper
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.news.vip.channel.more.model.MoreNewsItem
import com.galmebex.news.vip.content.ContentIabActivity
import com.galmebex.news.vip.iab.model.ServerIABData
import app.ads.StringUtils
import okhttp3.Headers

/**
 * Two-argument callback whose behaviour is selected by [arity]; [params] holds the captured value.
 */
class FunctionDispatcher(@JvmField val params: Any?, @JvmField val arity: Int) : (Any?, Any?) -> Any? {

    /**
     * Builds the product-tap callback (arity 2) around the given fragment.
     */
    constructor(iabFragment: IabFragment, context: Context) : this(iabFragment, 2)

    /**
     * The casts to List<String> and Array<Function2> cannot be checked at runtime, so an element
     * of the wrong type only fails later, where that element is used.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(obj: Any?, obj2: Any?): Any? {
        return when (arity) {
            0 -> {
                val writer = params as ByteWriter
                val key = obj as String
                val values = obj2 as List<*>
                // Writes one header line: key "Accept" with values [a, b] gives "Accept: a;b\r\n",
                // and an empty list still writes "Accept: \r\n".
                writer.writeUtf8(values.joinToString(";", key + ": ", "\r\n"))
                Unit
            }
            1 -> {
                val hint = params as f2.ViewportHint
                val prependHint = obj as f2.HintFlow
                val appendHint = obj2 as f2.HintFlow
                // The first holder is checked with PREPEND and the second with APPEND; each
                // holder's value and its flow.tryEmit call are updated only when its own check returns
                // true.
                if (f2.HintPriority.shouldPrioritizeOver(hint, prependHint.value, androidx.paging.LoadType.PREPEND)) {
                    prependHint.value = hint
                    prependHint.flow.tryEmit(hint)
                }
                if (f2.HintPriority.shouldPrioritizeOver(hint, appendHint.value, androidx.paging.LoadType.APPEND)) {
                    appendHint.value = hint
                    appendHint.flow.tryEmit(hint)
                }
                Unit
            }
            2 -> {
                val iabFragment = params as IabFragment
                val product = obj as ServerIABData.Product
                // connected stays false when the fragment has no context or no active network, and
                // a network that is still connecting counts as online.
                var connected = false
                if (iabFragment.context != null) {
                    val connectivityManager = iabFragment.context?.getSystemService("connectivity") as ConnectivityManager
                    val activeNetworkInfo = connectivityManager.activeNetworkInfo
                    connected = activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting
                }
                if (connected) {
                    // The global account is copied into the static field only when it is
                    // non-empty; otherwise the static keeps its old value, and if that is null the
                    // login branch below runs.
                    if (NewsGlobals.memberAccount != "") {
                        IabFragment.memberAccount = NewsGlobals.memberAccount
                    }
                    product.toString()
                    val activity = iabFragment.activity
                    if (activity != null) {
                        try {
                            // Any exception from tracking is caught and printed, so the purchase
                            // or login steps below still run.
                            AnalyticsTracker.trackEvent(activity, EventAction.add_to_cart, EventCategory.order_event, SubscriptionHomePage, AppSection.app_vip, ProductOrderOption, faiParams = FaiEventParameters(product.product_name, product.product_name, product.store_id, price = product.product_discountprice))
                        } catch (e3: Exception) {
                            e3.printStackTrace()
                        }
                    }
                    when {
                        // The state checks are case-sensitive string comparisons: with an account,
                        // "1" does nothing, "0" starts billing, and any other state also does
                        // nothing because no branch matches.
                        IabFragment.memberAccount != null && IabFragment.purchaseState.equals("1", false) -> {
                        }
                        IabFragment.memberAccount != null && IabFragment.purchaseState.equals("0", false) -> {
                            try {
                                val billingClient = IabFragment.billingClient
                                if (billingClient != null) {
                                    val storeId = product.store_id
                                    try {
                                        // Billing runs on the billing client's own activity with
                                        // the product's store_id; the inner catch prints a failed
                                        // launch and the outer one catches anything else in this
                                        // step.
                                        billingClient.billingManager.launchBillingFlow(billingClient.activity, storeId)
                                    } catch (e4: Exception) {
                                        e4.printStackTrace()
                                    }
                                }
                            } catch (e5: Exception) {
                                e5.printStackTrace()
                            }
                        }
                        IabFragment.memberAccount == null -> {
                            try {
                                // The login screen depends on the source activity name, matched
                                // case-sensitively. An unknown name does nothing, and a failed
                                // cast of the context is caught and printed.
                                if (IabFragment.sourceActivityName.equals("ContentIabActivity", false)) {
                                    (iabFragment.context as ContentIabActivity).openMemberList()
                                } else if (IabFragment.sourceActivityName.equals("MainActivity", false)) {
                                    (iabFragment.context as MainActivity).openMemberLogin()
                                } else if (IabFragment.sourceActivityName.equals("Sub_NavigateActivity", false)) {
                                    (iabFragment.context as GarvaVanActivity).showLogin("iab")
                                }
                            } catch (e6: Exception) {
                                e6.printStackTrace()
                            }
                        }
                    }
                } else {
                    val activity = iabFragment.activity
                    val statusDialogFragmentNewInstance = StatusDialogFragment.newInstance(R.mipmap.icon_alert, activity?.getString(R.string.subscription_networkError))
                    // The dialog is put in the static cache before it is shown, so other code can
                    // reach the open dialog; it is then read back from the cache to attach the
                    // dismiss listener.
                    IabFragment.dataCache = statusDialogFragmentNewInstance
                    statusDialogFragmentNewInstance.show((iabFragment.context as AppCompatActivity).supportFragmentManager, "Dialog")
                    val statusDialogFragment = IabFragment.dataCache
                    if (statusDialogFragment != null) {
                        statusDialogFragment.dismissListener = com.google.gson.internal.AppListener(10)
                    }
                }
                Unit
            }
            3 -> {
                val chars = params as CharArray
                val charSequence = obj as CharSequence
                val startIndex = obj2 as Int
                // Each match is a single character, so the length is always 1: with chars [',',
                // ';'], "a;b,c" and start 0, the result is (1, 1). It returns null when no
                // character occurs.
                val index = charSequence.indexOfAny(chars, startIndex, false)
                if (index < 0) null else Pair(index, 1)
            }
            4 -> {
                val list = params as List<String>
                val charSequence = obj as CharSequence
                val startIndex = obj2 as Int
                var pair: Pair<Int, String>? = null
                // With one needle, a plain case-sensitive indexOf is enough.
                if (list.size == 1) {
                    val needle = list.single()
                    val index = charSequence.indexOf(needle, startIndex, false)
                    if (index >= 0) {
                        pair = Pair(index, needle)
                    }
                } else {
                    // A negative start is clamped to 0.
                    val first = if (startIndex < 0) 0 else startIndex
                    if (charSequence is String) {
                        // The scan runs up to and including length, so an empty needle can match
                        // at the very end. Among needles matching at the same index the earliest
                        // in the list wins, not the longest: with ["a", "ab"] and "xab", the
                        // result is (1, "a").
                        for (index in first..charSequence.length) {
                            val next = list.firstOrNull { it.regionMatches(0, charSequence, index, it.length, false) }
                            if (next != null) {
                                pair = Pair(index, next)
                                break
                            }
                        }
                    } else {
                        for (index in first..charSequence.length) {
                            val next = list.firstOrNull { it.regionMatches(0, charSequence, index, it.length, false) }
                            if (next != null) {
                                pair = Pair(index, next)
                                break
                            }
                        }
                    }
                }
                // The matched string is reduced to its length, so callers get (index, matchLength)
                // just as in the single-character branch.
                if (pair != null) Pair(pair.first, pair.second.length) else null
            }
            5 -> {
                (params as HeadersBuilder).appendAll(obj as String, obj2 as List<String>)
                Unit
            }
            // Builds an environment setting from the captured lookup function and the two string
            // arguments, with a null default; the new object is returned and nothing is read here.
            6 -> SystemEnvLookup(params as Function1<String, String?>, obj as String, obj2 as String, null)
            7 -> {
                val authorFragment = params as AuthorFragment
                val authorList = obj as AuthorList
                val position = obj2 as Int
                // The refresh is requested before selectedPosition changes; RecyclerView rebinds
                // on a later layout pass, after this method returns, so the rows see the new
                // position.
                val authorListAdapter = authorFragment.binding.authorRecyclerView.adapter as AuthorListAdapter
                authorListAdapter.notifyDataSetChanged()
                authorListAdapter.selectedPosition = position
                val authorId = authorList.author_id
                authorFragment.authorId = authorId
                authorFragment.needsScroll = true
                authorFragment.viewModel.loadAuthor(authorId)
                Unit
            }
            8 -> {
                val authorGridFragment = params as AuthorGridFragment
                val authorList = obj as AuthorList
                val authorFragment = authorGridFragment.authorFragment
                // Without a parent author fragment, the grid only closes itself.
                if (authorFragment != null) {
                    val authorId = authorList.author_id
                    authorFragment.loading = true
                    authorFragment.authorId = authorId
                    authorFragment.viewModel.loadAuthor(authorId)
                }
                // The FragmentManager queues popBackStack and runs it later, so the grid is still
                // attached while this branch returns.
                authorGridFragment.requireActivity().supportFragmentManager.popBackStack()
                Unit
            }
            9 -> {
                val headers = (params as BodyEncoder).headers
                val name = obj as String
                val values = obj2 as List<String>
                // When the name has no stored values, every incoming value is appended.
                val existing: Set<Any?> = headers.getAll(name)?.toSet() ?: emptySet()
                val newValues = ArrayList<String>()
                for (value in values) {
                    // Only values not already stored under this name are added. Repeats within
                    // values are not removed: with existing [a] and incoming [a, b, b], [b, b] is
                    // appended.
                    if (!existing.contains(value)) {
                        newValues.add(value)
                    }
                }
                headers.appendAll(name, newValues)
                Unit
            }
            10 -> {
                val safeCollector = params as sk.SafeCollector
                var count = obj as Int
                val element = obj2 as kotlin.coroutines.CoroutineContext.Element
                val key = element.key
                // This is the collector's element for the same key, or null if its context has
                // none.
                val collectorElement = safeCollector.collectContext.get(key)
                if (key === kotlinx.coroutines.Job) {
                    val collectorJob = collectorElement as kotlinx.coroutines.Job?
                    var emitterJob = element as kotlinx.coroutines.Job?
                    // Climb through scope coroutines until the collector's job or another job is reached.
                    // Among jobs only scope coroutines are stack frames.
                    while (emitterJob != null && emitterJob !== collectorJob && emitterJob is kotlin.coroutines.jvm.internal.CoroutineStackFrame) {
                        emitterJob = emitterJob.parent
                    }
                    // After the climb, emitterJob must be the collector's own job; any other ancestor
                    // means the value was emitted from a different coroutine, which this check
                    // rejects.
                    if (emitterJob !== collectorJob) {
                        throw IllegalStateException("Flow invariant is violated:\n\t\tEmission from another coroutine is detected.\n\t\tChild of " + emitterJob + ", expected child of " + collectorJob + ".\n\t\tFlowCollector is not thread-safe and concurrent emissions are prohibited.\n\t\tTo mitigate this restriction please use 'channelFlow' builder instead of 'flow'")
                    }
                    // The count rises only when the collector has a job; when both jobs are null
                    // the Job element adds nothing.
                    if (collectorJob != null) {
                        count++
                    }
                } else if (element !== collectorElement) {
                    // Int.MIN_VALUE marks a mismatch, and the increments from the remaining
                    // elements leave the count far below zero.
                    count = Int.MIN_VALUE
                } else {
                    count++
                }
                // obj is the running count and obj2 the current element, so this branch can serve
                // as the operation of a fold over the emitter's context.
                count
            }
            11 -> {
                val moreNewsFragment = params as MoreNewsFragment
                val view = obj as View
                val moreNewsItem = obj2 as MoreNewsItem?
                if (!NewsGlobals.isLoggedIn) {
                    (moreNewsFragment.requireActivity() as MainActivity).openMemberLogin()
                } else if (moreNewsItem != null) {
                    val contextRequireContext = moreNewsFragment.requireContext()
                    // When info or articleId is null, toString gives the text "null".
                    val articleId = (moreNewsItem.info?.articleId).toString()
                    // The saved state passed here is the opposite of the current selection, so it
                    // is the state being switched to.
                    NewsGlobals.saveCollectionItem(contextRequireContext, "8799", articleId, moreNewsItem.info?.url, !view.isSelected)
                    // A selected view is un-collected and becomes deselected only if toggleCollect
                    // returns true; an unselected view becomes selected only if collecting returns
                    // true.
                    if (view.isSelected) {
                        view.isSelected = !moreNewsFragment.viewModel.toggleCollect(moreNewsItem, false)
                    } else {
                        view.isSelected = moreNewsFragment.viewModel.toggleCollect(moreNewsItem, true)
                    }
                    val hasCategory = moreNewsFragment.hasCategory
                    // hasCategory picks the category-based values or the fixed latest-articles
                    // values for the category, subcategory, option and story-list fields.
                    val eventCategory = if (hasCategory) EventCategory.cate_event else EventCategory.rank_event
                    val subcategory = if (hasCategory) VipNytSubcategory(moreNewsFragment.title) else VipLatestArticlesPage
                    val cateWithSubcateEvent = if (moreNewsFragment.hasCategory) CateWithSubcateEvent(NewsGlobals.lastCategoryName, moreNewsFragment.categoryId, moreNewsFragment.title) else OtherOption
                    val storyList = if (moreNewsFragment.hasCategory) "list_" + moreNewsFragment.title else "list_最新文章"
                    val context = moreNewsFragment.requireContext()
                    val entity = moreNewsItem.entity
                    val headline = entity?.headline
                    val contentId = "${moreNewsItem.info?.categoryId}/${moreNewsItem.info?.articleId}"
                    val date = TimeHelper.getDate(moreNewsItem.info?.presentDate)
                    val reporter = moreNewsItem.info?.reporter
                    // A null tag list gives null, which the tracking call below turns into an
                    // empty string.
                    val tags = moreNewsItem.tagList?.mapNotNull { it.tagName }?.joinToString(",")
                    val info = moreNewsItem.info
                    // memberOnly is sent as text and becomes "null" when info or the flag is
                    // missing.
                    AnalyticsTracker.trackEvent(context, EventAction.click_save_article, eventCategory, subcategory, AppSection.app_vip, cateWithSubcateEvent, storyList, null, null, headline, null, contentId, date, reporter, (tags ?: "").removeSuffix(","), (info?.memberOnly).toString(), null, null, null, null, null, null, null, null, "閱讀輔助")
                }
                Unit
            }
            12 -> {
                val builder = params as Headers.Builder
                val name = obj as String
                val values = obj2 as List<*>
                for (value in values) {
                    // Each value is added as its own header entry under the same name, and OkHttp
                    // does not reject non-ASCII characters in these values; a non-String element
                    // throws ClassCastException.
                    builder.addUnsafeNonAscii(name, value as String)
                }
                Unit
            }
            else -> {
                // Parsers are tried in array order and the first one that does not throw
                // ParseError ends the loop. Other exceptions propagate straight out.
                val parsers = params as Array<Function2<Any?, Any?, Any?>>
                val text = obj as String
                val index = obj2 as Int
                var parseResult: ParseResult? = null
                for (parser in parsers) {
                    try {
                        // A parser that returns null still ends the loop, so later alternatives
                        // are not tried and the check below throws.
                        parseResult = parser(text, index) as ParseResult?
                        break
                    } catch (unused: ParseError) {
                        // this alternative did not match; try the next one
                    }
                }
                if (parseResult == null) {
                    // The error carries the original start index and text, whichever alternative
                    // got furthest; an empty parser array always throws here.
                    throw ParseError(index, text, "no alternatives matched")
                }
                parseResult
            }
        }
    }
}
