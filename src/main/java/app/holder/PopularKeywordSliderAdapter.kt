/*
 * Binds entries of a JSONArray to one of two row layouts, chosen by the constructor's type. With
 * type 0, a single text row shows each object's tagName. With any other type, a row shows the
 * nested entity's headline and loads its body string as an image with Coil. onCreateViewHolder
 * inflates the layout, checks that the required child views exist and wraps them in BannerHolder
 * or SliderViewHolder, and onBindViewHolder casts the holder back to that same class. textType
 * picks a text size from a fixed table, and each row's container gets an ItemClickListener2
 * carrying the adapter, the row position and a mode code.
 */
package app.holder

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.k_2
import app.databinding.GenericBinding
import app.click.ItemClickListener2
import app.slider.SliderViewHolder
import app.ui.ViewInflater
import app.util.AppHelpers
import coil.Coil
import coil.request.ImageRequest
import coil.transform.RoundedCornersTransformation
import com.galmebex.news.R
import org.json.JSONArray

/**
 * pageList is read by index on every bind, so every position must hold a JSON object, since
 * getJSONObject throws a JSONException otherwise; type must stay the same while holders created
 * under it are still bound, or the holder casts fail.
 */
class PopularKeywordSliderAdapter(
    val pageList: JSONArray,
    val textType: Int,
    val listener: (Any?) -> Any,
    val type: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Both branches return the array length, so every JSON entry yields exactly one row whatever
     * the type.
     */
    override fun getItemCount(): Int {
        return when (type) {
            0 -> {
                pageList.length()
            }
            else -> {
                pageList.length()
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                val binding = (holder as BannerHolder).binding
                val textView = binding.secondaryView as TextView
                val context = (binding.rootView as LinearLayout).context
                // text size follows the selected size setting
                when (textType) {
                    // Values 0 and 2 to 5 map to their own dimension; 1 or any other value, such
                    // as 6, falls to the else branch and gets body_regular.
                    0 -> ViewInflater.applyTextSize(context, R.dimen.small_body_regular, textView, 0)
                    2 -> ViewInflater.applyTextSize(context, R.dimen.large_body_regular, textView, 0)
                    3 -> ViewInflater.applyTextSize(context, R.dimen.bigger_body_regular, textView, 0)
                    4 -> ViewInflater.applyTextSize(context, R.dimen.xlarge_body_regular, textView, 0)
                    5 -> ViewInflater.applyTextSize(context, R.dimen.maximum_body_regular, textView, 0)
                    else -> ViewInflater.applyTextSize(context, R.dimen.body_regular, textView, 0)
                }
                // When tagName is absent the text is left untouched, so a recycled row keeps the
                // text it showed for its previous item.
                if (pageList.getJSONObject(position).has("tagName")) {
                    (binding.secondaryView as TextView).text =
                        pageList.getJSONObject(position).optString("tagName", "")
                }
                (binding.primaryView as LinearLayout).setOnClickListener(
                    ItemClickListener2(
                        this,
                        position,
                        3
                    )
                )
            }
            else -> {
                // Any non-zero type expects the SliderViewHolder built in the else branch of
                // onCreateViewHolder, with the binding's views cast back to the classes they were
                // created with.
                val binding = (holder as SliderViewHolder).binding
                val textView = binding.e as TextView
                val root = binding.b_3 as LinearLayout
                val context = root.context
                // text size follows the selected size setting
                when (textType) {
                    0 -> ViewInflater.applyTextSize(context, R.dimen.small_body_regular, textView, 0)
                    2 -> ViewInflater.applyTextSize(context, R.dimen.large_body_regular, textView, 0)
                    3 -> ViewInflater.applyTextSize(context, R.dimen.bigger_body_regular, textView, 0)
                    4 -> ViewInflater.applyTextSize(context, R.dimen.xlarge_body_regular, textView, 0)
                    5 -> ViewInflater.applyTextSize(context, R.dimen.maximum_body_regular, textView, 0)
                    else -> ViewInflater.applyTextSize(context, R.dimen.body_regular, textView, 0)
                }
                // Each lookup re-reads the object at position; an entity that is present but not a
                // JSON object makes getJSONObject throw, while a missing headline leaves the
                // previous text in place.
                if (pageList.getJSONObject(position).has("entity")) {
                    if (pageList.getJSONObject(position).getJSONObject("entity")
                            .has("headline")
                    ) {
                        (binding.e as TextView).text =
                            pageList.getJSONObject(position).getJSONObject("entity")
                                .optString("headline", "")
                    }
                }
                if (pageList.getJSONObject(position).has("entity")) {
                    if (pageList.getJSONObject(position).getJSONObject("entity")
                            .has("body")
                    ) {
                        // The body string is used as the image request's data; an empty string
                        // skips loading, so the image view keeps whatever it last displayed.
                        val image =
                            pageList.getJSONObject(position).getJSONObject("entity")
                                .optString("body", "")
                        if (image.isNotEmpty()) {
                            val imageView = binding.c as ImageView
                            // The loader comes from the image view's context and enqueue runs
                            // asynchronously, so the image can arrive after binding has returned;
                            // target sends the result to this image view.
                            val imageLoader = Coil.imageLoader(imageView.context)
                            val request = ImageRequest.Builder(imageView.context)
                            request.data(image)
                            request.target(imageView)
                            // The only transformation rounds the corners by 2dp.
                            request.transformations(RoundedCornersTransformation(AppHelpers.dpToPx(2f, root.context)))
                            imageLoader.enqueue(request.build())
                        }
                    }
                }
                (binding.d as LinearLayout).setOnClickListener(
                    ItemClickListener2(
                        this,
                        position,
                        4
                    )
                )
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        return when (type) {
            0 -> {
                // The inflated root is cast to LinearLayout and the text child must be found, or a
                // NullPointerException naming the missing id is thrown.
                val view = ViewInflater.inflate(
                    parent,
                    R.layout.popularkeyword_item_layout,
                    parent,
                    false
                )
                val layout = view as LinearLayout
                val textView =
                    AppHelpers.findChildViewById(R.id.popularKeyword_item_text, view) as TextView?
                if (textView == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " +
                            view.resources.getResourceName(R.id.popularKeyword_item_text)
                    )
                }
                BannerHolder(GenericBinding(layout, 8, layout, textView))
            }
            else -> {
                val view = ViewInflater.inflate(
                    parent,
                    R.layout.slider_item_layout,
                    parent,
                    false
                )
                // missingId is set to the id about to be looked up, so the exception names the
                // first view not found; for example, if the image exists but the text does not,
                // the message names slider_item_text.
                var missingId = R.id.slider_item_image
                val imageView =
                    AppHelpers.findChildViewById(R.id.slider_item_image, view) as ImageView?
                if (imageView != null) {
                    val layout = view as LinearLayout
                    missingId = R.id.slider_item_text
                    val textView =
                        AppHelpers.findChildViewById(R.id.slider_item_text, view) as TextView?
                    if (textView != null) {
                        return SliderViewHolder(k_2(layout, imageView, layout, textView, 22))
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + view.resources.getResourceName(missingId)
                )
            }
        }
    }
}
