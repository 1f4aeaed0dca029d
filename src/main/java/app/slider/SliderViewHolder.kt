package app.slider

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.k_2

/**
 * One card of a slider (PopularKeywordSliderAdapter type 1); binding holds its views: b_3 the root
 * layout, c the image, d the tappable layout, e the text.
 */
class SliderViewHolder(@JvmField val binding: k_2) : RecyclerView.ViewHolder(binding.b_3 as View)
