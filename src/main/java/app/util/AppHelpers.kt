package app.util

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Point
import android.graphics.Rect
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import java.lang.reflect.Type
import java.util.Collections
import org.json.JSONObject

/**
 * Small helpers shared across the app: view lookup in inflated layouts, type names, unit and
 * screen measures, the layout of a newspaper page image, and reading article JSON.
 */
object AppHelpers {

    /** The name of a class, or the type's own text for generic types. */
    @JvmStatic
    fun typeToString(type: Type?): String {
        return if (type is Class<*>) type.name else type.toString()
    }

    /**
     * The first view with [id] under the children of [root], searched child by child; null when
     * [root] is no view group or no child holds it.
     */
    @JvmStatic
    fun findChildViewById(id: Int, root: View?): View? {
        if (root !is ViewGroup) {
            return null
        }
        for (index in 0 until root.childCount) {
            val view = root.getChildAt(index).findViewById<View>(id)
            if (view != null) {
                return view
            }
        }
        return null
    }

    /** A list that can't be changed and no longer follows [list]. */
    @JvmStatic
    fun <T> immutableList(list: List<T>): List<T> {
        return when (list.size) {
            0 -> Collections.emptyList()
            1 -> Collections.singletonList(list[0])
            else -> Collections.unmodifiableList(ArrayList(list))
        }
    }

    /** [dp] density-independent pixels in pixels of the context's screen. */
    @JvmStatic
    fun dpToPx(dp: Float, context: Context): Float {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
    }

    /** The measures of the device's screen. */
    @JvmStatic
    fun getScreenInfo(): DisplayMetrics {
        return Resources.getSystem().displayMetrics
    }

    /** The full height of the display in pixels, system bars included. */
    @JvmStatic
    fun getRealScreenHeight(context: Context): Int {
        val point = Point()
        (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getRealSize(point)
        return point.y
    }

    /** The height of the navigation bar that the system declares, 0 when it declares none. */
    @JvmStatic
    fun getNavBarHeight(context: Context): Int {
        val resources = context.resources
        val id = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        return if (id > 0) resources.getDimensionPixelSize(id) else 0
    }

    /**
     * How far the bottom of the window's visible frame lies above the bottom of the display: the
     * height of a navigation bar that is shown, 0 when none is.
     */
    @JvmStatic
    fun getVisibleBottomInset(activity: Activity): Int {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val inset = getRealScreenHeight(activity) - rect.bottom
        return if (inset > 0) inset else 0
    }

    /** The width and height in pixels that the page image gets on the screen. */
    private fun paperArea(context: Context, activity: Activity): Point {
        val rect = Rect()
        activity.window.decorView.getWindowVisibleDisplayFrame(rect)
        val metrics = context.resources.displayMetrics
        val width = if (rect.width() > 0) rect.width() else metrics.widthPixels
        val height = if (rect.height() > 0) rect.height() else metrics.heightPixels
        return Point(width, height)
    }

    /**
     * The scale at which a page image of imageWidth x imageHeight pixels fits the screen whole.
     */
    @JvmStatic
    fun adjustPaperLayout(context: Context, activity: Activity, imageWidth: Int, imageHeight: Int): Float {
        val area = paperArea(context, activity)
        if (imageWidth <= 0 || imageHeight <= 0) {
            return 1f
        }
        return Math.min(area.x.toFloat() / imageWidth, area.y.toFloat() / imageHeight)
    }

    /** The side margin in pixels that centres the fitted page image horizontally. */
    @JvmStatic
    fun computePaperMargin(context: Context, activity: Activity, imageWidth: Int, imageHeight: Int): Int {
        val area = paperArea(context, activity)
        val shown = (imageWidth * adjustPaperLayout(context, activity, imageWidth, imageHeight)).toInt()
        return Math.max(0, (area.x - shown) / 2)
    }

    /** The top offset in pixels that centres the fitted page image vertically. */
    @JvmStatic
    fun computePaperOffset(context: Context, activity: Activity, imageWidth: Int, imageHeight: Int): Int {
        val area = paperArea(context, activity)
        val shown = (imageHeight * adjustPaperLayout(context, activity, imageWidth, imageHeight)).toInt()
        return Math.max(0, (area.y - shown) / 2)
    }

    /** The width in dp left for the page image between the two side margins. */
    @JvmStatic
    fun computeRemainingWidth(context: Context, activity: Activity, imageWidth: Int, imageHeight: Int): Int {
        val area = paperArea(context, activity)
        val margin = computePaperMargin(context, activity, imageWidth, imageHeight)
        return ((area.x - 2 * margin) / context.resources.displayMetrics.density).toInt()
    }

    /** The height in pixels of the page image shown across the remaining width. */
    @JvmStatic
    fun computePaperWidth(context: Context, activity: Activity, imageWidth: Int, imageHeight: Int): Int {
        if (imageWidth <= 0) {
            return 0
        }
        val width = dpToPx(computeRemainingWidth(context, activity, imageWidth, imageHeight).toFloat(), context)
        return (width * imageHeight / imageWidth).toInt()
    }

    /** The category names of an article's JSON (upper, own and sub category), those it has. */
    @JvmStatic
    fun readCategoryNames(articleJson: String?): List<String> {
        val names = ArrayList<String>()
        try {
            val info = JSONObject(articleJson ?: return names).optJSONObject("info") ?: return names
            for (key in arrayOf("upperCategoryName", "categoryName", "subCategoryName")) {
                val name = info.optString(key, "")
                if (name.isNotEmpty() && name != "null") {
                    names.add(name)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return names
    }

    /** The article's id, headline, url and category names from its JSON. */
    @JvmStatic
    fun readArticleFields(articleJson: String?): Map<String, Any?> {
        val fields = HashMap<String, Any?>(readArticleFieldsLite(articleJson))
        try {
            val json = JSONObject(articleJson ?: return fields)
            fields["headline"] = json.optJSONObject("entity")?.optString("headline")
            fields["categoryNames"] = readCategoryNames(articleJson)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fields
    }

    /** The article's id and url from its JSON. */
    @JvmStatic
    fun readArticleFieldsLite(articleJson: String?): Map<String, Any?> {
        val fields = HashMap<String, Any?>()
        try {
            val info = JSONObject(articleJson ?: return fields).optJSONObject("info") ?: return fields
            fields["articleId"] = info.optInt("articleId")
            fields["url"] = info.optString("url")
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return fields
    }

    /** Runs a task that was built with everything it needs. */
    @JvmStatic
    fun launchResolver(task: Runnable) {
        task.run()
    }
}
