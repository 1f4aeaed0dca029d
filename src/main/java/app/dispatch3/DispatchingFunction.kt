/*
 * Packs many unrelated one-argument callbacks into a single Function1. The opcode picks a branch
 * in invoke, and context holds the object that branch casts and acts on. The argument p1 is cast
 * to the type each branch expects, or ignored. An instance whose context does not match its opcode
 * fails with ClassCastException when invoke casts it. Most branches return Unit. Branch 0 returns
 * a Boolean, branches 8, 9, 10 and 15 return Strings, and branch 16 returns a match group.
 * Branches 14, 18 and 24 return whatever the call they delegate to returns.
 */
package app.dispatch3

import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.g1
import app.content.ui.ArticleCommentBridge
import app.database.DatabaseHolder
import kotlinx.serialization.descriptors.SerialDescriptor as ClassDescriptor
import app.diskcache.JournaledDiskCache
import app.push.IamTaskRunner
import app.encoding.HexCodeTable
import app.engine.ClientEngine
import okio.Path as FilePath
import okio.ForwardingFileSystem as FileSystemProxy
import app.flow.MutableValue
import aws.smithy.kotlin.runtime.collections.MutableMultiMap as ParameterBuilder
import kotlinx.coroutines.Job as ChildJob
import kotlinx.coroutines.DisposableHandle as Disposable
import kotlinx.coroutines.CancellationException as cancellationException
import app.news.util.StatusDialogFragment
import app.paging.PagingChannelHolder
import app.paging.PagingDiffer
import app.request.RequestBuilder
import app.room.PreparedQuery
import app.room.StatementCallback
import kotlinx.serialization.descriptors.SerialDescriptor as GeneratedDescriptor
import app.sql.SqlStatement
import app.sqlite.SqliteConnection
import app.garvavan.IabUiState
import app.garvavan.GarvaVanFragment
import app.subscription.SubscriptionDialog
import app.sync.LockWaiter
import kotlinx.coroutines.sync.Mutex
import kotlin.text.MatchGroupCollection as MatchedGroups
import news.paper.ui.PaperFragment
import app.transport.OutgoingRequest
import app.url.HeaderValues
import app.url.PathParts
import app.url.PathPartsBuilder
import app.url.UrlParts
import app.url.UrlPartsBuilder
import app.url.UrlValue
import app.sso.GetRoleCredentialsRequest
import aws.smithy.kotlin.runtime.auth.awssigning.AwsSigningConfig as BannerImageCallback
import com.galmebex.news.R
import com.galmebex.news.api.model.DiscussAddCommentResponse
import com.galmebex.news.sub_navigate.GarvaVanActivity
import com.galmebex.news.vip.iab.model.SalesRecordData
import okhttp3.internal.cache.DiskLruCache
import java.io.IOException
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicReference

class DispatchingFunction : Function1<Any?, Any?> {

    /**
     * Selects the branch of invoke. Values 0 through 28 have their own branches; any other value,
     * including the 29 set by the Mutex constructor, falls to the final unlock branch.
     */
    @JvmField
    val opcode: Int

    /**
     * Receiver of the chosen branch; its runtime type must be the one that branch casts it to.
     */
    @JvmField
    val context: Any?

    constructor(context: Any?, opcode: Int) {
        this.opcode = opcode
        this.context = context
    }

    /**
     * Opcode 14 makes invoke run the wrapped function and return its result, ignoring the
     * argument.
     */
    constructor(context: Function0<*>) {
        this.opcode = 14
        this.context = context
    }

    /**
     * Opcode 29 has no numbered branch, so invoke reaches else and unlocks this mutex; only the
     * mutex is stored as context.
     */
    constructor(context: Mutex, waiter: LockWaiter) {
        this.opcode = 29
        this.context = context
    }

    override fun invoke(p1: Any?): Any? {
        val vars = context
        when (opcode) {
            0 -> {
                val other = vars as BannerImageCallback
                val it = p1 as Map.Entry<*, *>
                // The key is lowercased only for the unsignedHeaders check, and shouldSignHeader
                // still gets the original spelling. For example, "X-Amz-Date" is tested as
                // "x-amz-date" but passed as "X-Amz-Date".
                val key = (it.key as String).lowercase()
                return if (key !in unsignedHeaders) {
                    other.shouldSignHeader(it.key as String) as Boolean
                } else {
                    false
                }
            }
            1 -> {
                val other = vars as JournaledDiskCache
                // Only raises the flag; this branch never clears it.
                other.hasWriteErrors = true
                return Unit
            }
            2 -> {
                val other = vars as GetRoleCredentialsRequest
                val it = p1 as ParameterBuilder<String, String>
                // Each query parameter is added only when its field is non-null, so a null role
                // name leaves role_name out entirely.
                other.accountId?.let { value -> it.add("account_id", value) }
                other.roleName?.let { value -> it.add("role_name", value) }
                return Unit
            }
            3 -> {
                val other = vars as GarvaVanActivity
                val it = p1 as SalesRecordData
                // The sales record is applied only while the main layout holds a
                // GarvaVanFragment; otherwise it is dropped.
                val fragment = other.supportFragmentManager.findFragmentById(R.id.sub_navigate_mainLayout)
                if (fragment is GarvaVanFragment) {
                    val viewModel = fragment.viewModel
                    val boolean = fragment.isLoggedIn()
                    // The record is stored before the refresh so that the refresh already sees it.
                    viewModel.salesRecord = it
                    viewModel.refreshGarvaVan(boolean)
                }
                return Unit
            }
            4 -> {
                val other = vars as GarvaVanFragment
                val it = p1 as IabUiState?
                val adapter = other.adapter
                // Nothing happens while the fragment has no adapter.
                if (adapter != null) {
                    val state = it!!
                    // Permission is read before the state is swapped. A change in permission
                    // redraws every item; otherwise only items of type 50 refresh.
                    val oldPermission = adapter.membership.hasPermission
                    adapter.membership = state
                    if (oldPermission != state.hasPermission) {
                        adapter.notifyDataSetChanged()
                    } else {
                        adapter.refreshItemType(50)
                    }
                }
                return Unit
            }
            5 -> {
                val other = vars as PagingDiffer
                val item = p1
                val flag = other.deferLoadStates
                val item2 = other.loadStateDispatcher
                // With deferral off, each listener gets the state at once on the calling thread.
                // CopyOnWriteArrayList lets listeners be added or removed during the loop.
                if (!(flag.value as Boolean)) {
                    for (obj in other.loadStateListeners as CopyOnWriteArrayList<*>) {
                        (obj as Function1<Any?, Any?>).invoke(item)
                    }
                } else {
                    // Removing the pending dispatcher before storing the state and re-posting
                    // keeps at most one delivery queued, and it carries the newest state. Quick
                    // successive states therefore collapse to the last one.
                    val handler = other.mainHandler.value as Handler
                    handler.removeCallbacks(item2)
                    (item2.argument as AtomicReference<Any?>).set(item)
                    handler.post(item2)
                }
                return Unit
            }
            6 -> {
                val other = vars as g1
                (other.second as MutableValue).update(null)
                return Unit
            }
            7 -> {
                val other = vars as PagingChannelHolder
                other.channel.close(null, false)
                return Unit
            }
            8 -> {
                val other = vars as HexCodeTable
                val it = (p1 as Int)
                // Renders the code at index p1 in base 16 without padding, so 10 gives "a" and 255
                // gives "ff".
                return Integer.toString(other.codes.value[it].toInt(), 16)
            }
            9 -> {
                val other = vars as AbstractCollection<*>
                val it = p1
                // The identity check keeps a collection that contains itself from recursing
                // forever when printed; a null element prints as "null".
                return if (it === other) "(this Collection)" else it.toString()
            }
            10 -> {
                val other = vars as ClassDescriptor
                val it = (p1 as Int)
                // Describes one element as its name and serial name. For example, an element named
                // "id" whose descriptor is kotlin.Int gives "id: kotlin.Int".
                return other.getElementName(it) + ": " + other.getElementDescriptor(it).serialName
            }
            11 -> {
                val other = vars as OutgoingRequest
                val value = p1 as RequestBuilder
                val value2 = other.url as UrlValue
                // URL and headers go through copyFrom into the builder's own objects, while the
                // body is assigned directly.
                value.url.copyFrom(value2)
                value.body = other.body
                val value3 = other.headers as HeaderValues
                value.headers.copyFrom(value3)
                return Unit
            }
            12 -> {
                val value = vars as UrlParts
                val other = p1 as UrlPartsBuilder
                // Overwrites all five URL components on the builder with this value's.
                other.scheme = value.scheme
                other.host = value.host
                other.port = value.port
                other.path = value.path
                other.query = value.query
                return Unit
            }
            13 -> {
                val other = vars as PathParts
                val item = p1 as PathPartsBuilder
                item.segments = other.segments
                item.encoded = other.encoded
                item.leadingSlash = other.leadingSlash
                item.trailingSlash = other.trailingSlash
                return Unit
            }
            // Same behaviour as opcode 18: runs the wrapped function and returns its result.
            14 -> return (vars as Function0<*>).invoke()
            15 -> {
                val value = vars as GeneratedDescriptor
                val it = p1 as Int
                // Same rendering as opcode 10, for the other descriptor type.
                return value.getElementName(it) + ": " + value.getElementDescriptor(it).serialName
            }
            // Returns the group at index p1, or null when that group took no part in the match;
            // index 0 is the whole match.
            16 -> return (vars as MatchedGroups).get(p1 as Int)
            17 -> {
                val value = vars as DatabaseHolder
                // Replaces any connection the holder already had.
                value.database = p1 as SqliteConnection
                return Unit
            }
            18 -> {
                val it = vars as Function0<*>
                return it.invoke()
            }
            19 -> {
                val lambda = vars as DispatchingFunction
                val it = p1 as SqlStatement
                // Here context is another DispatchingFunction. The statement is wrapped in a
                // StatementCallback and passed to it, and that call's result is dropped.
                lambda.invoke(StatementCallback(it, 0))
                return Unit
            }
            20 -> {
                val other = vars as PreparedQuery
                val it = p1 as SqlStatement
                val argCount = other.argCount
                // Binds positions 1 through argCount in order, since SQL parameter indices start
                // at 1; with argCount 0 nothing is bound. For example, argCount 2 with binding
                // types 2 and 4 calls bindLong(1, ...) and then bindString(2, ...). A type outside
                // 1–5 leaves its position unbound, and a missing string or blob makes
                // requireNotNull throw IllegalArgumentException.
                if (argCount >= 1) {
                    var i = 1
                    while (true) {
                        when (other.bindingTypes[i]) {
                            1 -> it.bindNull(i)
                            2 -> it.bindLong(i, other.longBindings[i])
                            3 -> it.bindDouble(other.doubleBindings[i], i)
                            4 -> it.bindString(i, requireNotNull(other.stringBindings[i]))
                            5 -> it.bindBlob(i, requireNotNull(other.blobBindings[i]))
                        }
                        // The check comes after binding, so position argCount itself is still
                        // bound.
                        if (i == argCount) {
                            break
                        }
                        i++
                    }
                }
                return Unit
            }
            21 -> {
                val other = vars as ArticleCommentBridge
                val pojo = p1 as DiscussAddCommentResponse?
                // The reply is shown on the comment web view's thread (IamTaskRunner kind 7).
                other.webView.post(IamTaskRunner(7, other, pojo))
                return Unit
            }
            22 -> {
                val value = vars as DiskLruCache
                // A write to the journal failed: the cache rebuilds its journal (okhttp's private flag).
                DiskLruCache::class.java.getDeclaredField("hasJournalErrors").apply { isAccessible = true }.setBoolean(value, true)
                return Unit
            }
            23 -> {
                val other = vars as SubscriptionDialog
                val i = p1 as Int
                // The callback gets the result code first, whether or not the subscription
                // succeeded.
                other.callback.invoke(i)
                // On failure, an alert is shown through the host activity's fragment manager, so
                // it stays up after this dialog closes. The host must be an AppCompatActivity, or
                // the cast throws.
                if (!other.succeeded) {
                    val d = StatusDialogFragment.newInstance(R.mipmap.icon_alert, other.getString(R.string.subscription_networkError))
                    d.show(
                        (other.getContext() as AppCompatActivity).supportFragmentManager,
                        "Dialog"
                    )
                }
                // Dismissed last, on both paths.
                other.dismiss()
                return Unit
            }
            24 -> {
                val other = vars as FileSystemProxy
                val event = p1 as FilePath
                // Tags the path with the operation name "listRecursively" and returns whatever
                // onPathResult gives back.
                return other.onPathResult(event, "listRecursively")
            }
            25 -> {
                val other = vars as PaperFragment
                val it = p1 as Int
                // Moves the papers pager to page p1.
                other.binding.viewPagerPapers.setCurrentItem(it)
                other.getContext()
                return Unit
            }
            26 -> {
                val job = vars as ChildJob
                val it = p1 as Throwable?
                if (it != null) {
                    job.cancel(cancellationException(it.message, it))
                }
                return Unit
            }
            27 -> {
                val other = vars as Disposable
                other.dispose()
                return Unit
            }
            28 -> {
                val other = vars as ClientEngine
                other.shutdown()
                return Unit
            }
            else -> {
                val other = vars as Mutex
                // Reached by opcode 29 and by any opcode without its own branch; unlocks without
                // an owner token.
                other.unlock(null)
                return Unit
            }
        }
    }

}
