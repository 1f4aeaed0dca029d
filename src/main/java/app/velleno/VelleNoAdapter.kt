/*
 * Shows push-history entries in a RecyclerView list whose contents arrive through ListAdapter's
 * submitList and are diffed by the callback given to the constructor. onCreateViewHolder inflates
 * the history row, checks its date and title views and wraps them in a PagerHolder.
 * onBindViewHolder fills the title with the message, reformats createdAt for the date and attaches
 * a ClickDispatcher. The title size comes from a textStyle read through the holder's owner, so
 * that value must be set before rows are bound.
 */
package app.velleno


import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.viewpager2.widget.k_2
import app.sort.ClickDispatcher
import app.ui.ViewInflater
import app.util.AppHelpers
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.galmebex.news.R
import com.galmebex.news.sub_navigate.history_push.model.VelleNoItem
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Items are VelleNoItem values. DIFF_CALLBACK uses key 0, which matches items by pushId.
 */
class VelleNoAdapter(diffCallback: DiffUtil.ItemCallback<Any>) :
    ListAdapter<Any, PagerHolder>(diffCallback) {

    var listener: VelleNoClickHandler? = null

    var textStyle: Int = 0

    companion object {
        val DIFF_CALLBACK = DiffCallback<Any>(0)
    }

    override fun onBindViewHolder(holder: PagerHolder, position: Int) {
        val pagerHolder = holder
        // A non-null element of another type throws ClassCastException here; a null element leaves
        // the title empty and skips the date.
        val item = getItem(position) as VelleNoItem?
        val owner = pagerHolder.owner
        val style = owner.textStyle
        val binding = pagerHolder.binding
        val titleView = binding.e as TextView
        val context = (binding.b_3 as LinearLayout).context
        // text size follows the selected size setting
        when (style) {
            // Values 0 and 2 to 5 have their own dimension; 1 or any other value falls to
            // title_xxs.
            0 -> ViewInflater.applyTextSize(context, R.dimen.small_title_xxs, titleView, 0)
            2 -> ViewInflater.applyTextSize(context, R.dimen.large_title_xxs, titleView, 0)
            3 -> ViewInflater.applyTextSize(context, R.dimen.bigger_title_xxs, titleView, 0)
            4 -> ViewInflater.applyTextSize(context, R.dimen.xlarge_title_xxs, titleView, 0)
            5 -> ViewInflater.applyTextSize(context, R.dimen.maximum_title_xxs, titleView, 0)
            else -> ViewInflater.applyTextSize(context, R.dimen.title_xxs, titleView, 0)
        }
        (binding.e as TextView).text = item?.message
        if (item != null) {
            // Only a non-null createdAt updates the date view, so a recycled row whose item has no
            // createdAt keeps the previous date.
            val rawCreatedAt = item.createdAt
            if (rawCreatedAt != null) {
                var createdAt: String = rawCreatedAt
                val dateView = binding.c as TextView
                val locale = Locale.TAIWAN
                // The input pattern includes seconds and the output drops them, so a value in
                // yyyy-MM-dd HH:mm:ss form is shown as yyyy-MM-dd HH:mm; both formats are built
                // again on each bind.
                val outputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", locale)
                val inputFormat: DateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", locale)
                // If parsing throws, createdAt keeps the raw string, which is then shown
                // unchanged; a null parse result shows an empty date.
                try {
                    val date = inputFormat.parse(createdAt)
                    createdAt = if (date == null) "" else outputFormat.format(date)
                } catch (e: Exception) {
                    e.toString()
                }
                dateView.text = createdAt
            }
        }
        (binding.d as LinearLayout).setOnClickListener(
            ClickDispatcher(
                5,
                item,
                owner
            )
        )
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PagerHolder {
        val view = ViewInflater.inflate(
            parent,
            R.layout.history_push_news_item,
            parent,
            false
        )
        // missingId tracks the view being looked up, so the exception reports the first missing
        // one, checking the date view before the title.
        var missingId = R.id.history_push_items_item_date
        val dateView =
            AppHelpers.findChildViewById(R.id.history_push_items_item_date, view) as TextView?
        if (dateView != null) {
            val layout = view as LinearLayout
            missingId = R.id.history_push_items_item_title
            val titleView =
                AppHelpers.findChildViewById(R.id.history_push_items_item_title, view) as TextView?
            if (titleView != null) {
                return PagerHolder(this, k_2(layout, dateView, layout, titleView, 21))
            }
        }
        throw NullPointerException(
            "Missing required view with ID: " + view.resources.getResourceName(missingId)
        )
    }

}
