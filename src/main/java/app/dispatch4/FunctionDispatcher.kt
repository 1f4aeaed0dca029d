/*
 * Acts as a two-argument callback whose body is picked by kind, with first and second carrying
 * what each branch needs. One branch routes an access hint to the prepend or append hint state.
 * Two branches report a tapped list item as JSON and ask the parent host fragment to open it. One
 * fills a context array through a shared counter, and the last wraps a parser.
 */
package app.dispatch4

import app.collect.CollectFragment as CollectHostFragment
import app.collect.UdnCollectFragment as CollectListFragment
import app.collect.CollectVipFragment as NewspaperCollectListFragment
import com.google.gson.Gson
import com.galmebex.news.api.model.ListItem
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject
import app.datetime.ParseResult

/**
 * Two-argument function whose body is chosen by [kind]; [first] and [second] are the values it
 * works on besides its arguments.
 */
class FunctionDispatcher(
  @JvmField val kind: Int,
  @JvmField val first: Any?,
  @JvmField val second: Any?
) : (Any?, Any?) -> Any? {

  override fun invoke(o: Any?, o1: Any?): Any? = when (kind) {
    0 -> {
      val loadType = first as LoadType
      val hint = second as AccessHint?
      val prependHint = o as HintState
      val appendHint = o1 as HintState
      // Only one HintState is written per call: PREPEND picks the first argument and every other
      // load type the second. A null hint clears the stored value but emits nothing.
      if (loadType == LoadType.PREPEND) {
        prependHint.value = hint
        if (hint != null) {
          prependHint.flow.tryEmit(hint)
        }
      } else {
        appendHint.value = hint
        if (hint != null) {
          appendHint.flow.tryEmit(hint)
        }
      }
      Unit
    }
    1 -> {
      val fragment = first as CollectListFragment
      val items = second as List<ListItem>
      val item = o as ListItem
      val position = o1 as Int
      // Any failure in serializing, tracking or opening is printed and swallowed, so the callback
      // still returns Unit.
      try {
        Gson().toJson(item)
        val json = JSONObject(Gson().toJson(item))
        val array = JSONArray()
        array.put(json)
        val context = fragment.requireContext()
        fragment.trackCollect(context, array)
        val list = ArrayList(items)
        // If the parent is not the host fragment, the click is still tracked but no article opens.
        val host = fragment.parentFragment as? CollectHostFragment
        host?.openArticle(position, list, "")
      } catch (e: Exception) {
        e.printStackTrace()
      }
      Unit
    }
    2 -> {
      val fragment = first as NewspaperCollectListFragment
      val items = second as List<ListItem>
      val item = o as ListItem
      val position = o1 as Int
      try {
        Gson().toJson(item)
        val json = JSONObject(Gson().toJson(item))
        val array = JSONArray()
        array.put(json)
        val context = fragment.requireContext()
        fragment.sendCollectClickEvent(context, array)
        val list = ArrayList(items)
        val host = fragment.parentFragment as? CollectHostFragment
        host?.openArticle(position, list, "\u7bc4\u4f8b\u65b0\u805e")
      } catch (e: Exception) {
        e.printStackTrace()
      }
      Unit
    }
    3 -> {
      val elements = first as Array<CoroutineContext?>
      val index = second as Ref.IntRef
      val element = o1 as CoroutineContext.Element
      // The element goes into the current slot before the shared counter advances, so index 2
      // fills slot 2 and leaves 3. The array must have room for every element passed in.
      elements[index.element++] = element
      Unit
    }
    else -> {
      val parser = first as (String, Int) -> ParseResult
      val transform = second as (Any?) -> Any?
      val str = o as String
      val index = o1 as Int
      val result = parser(str, index)
      // The parser's end index is kept and only its value goes through transform.
      ParseResult(result.index, transform(result.value))
    }
  }
}
