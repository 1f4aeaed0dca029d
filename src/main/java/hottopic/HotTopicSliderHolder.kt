package hottopic

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemCardBinding

/** One card of the hot topic slider (MultiTypeNewsAdapter mode 2): logo image and label. */
class HotTopicSliderHolder(@JvmField val binding: ItemCardBinding) : RecyclerView.ViewHolder(binding.bodyLayout)
