package app.feed2

import android.view.View
import feed.ChannelsResponseListener
import news.paper.ui.PaperFragment
import org.json.JSONArray

/**
 * The VIP home's channel-list listener (delegate ChannelFragment) and the paper date dialog's
 * callback (delegate the paper PaperFragment).
 */
class DelegatingHandler : ChannelsResponseListener {
	@JvmField
	var delegate: Any? = null

	constructor() {
		this.delegate = null
	}

	constructor(delegate: Any?) {
		this.delegate = delegate
	}

	override fun onChannelsReceived(array: JSONArray) {
		val channelContentFragment = delegate as ChannelFragment
		// The fragment's views are touched only while it is added.
		if (channelContentFragment.isAdded) {
			channelContentFragment.progressBarLayout.visibility = View.GONE
			channelContentFragment.applyChannelData(array, channelContentFragment.pagePosition, true, 1)
		}
	}

	override fun onChannelsFailed() {
	}

	/** A date was picked in the paper's date dialog: the paper of that date is loaded. */
	fun changeDate(date: String) {
		val fragment = delegate as PaperFragment
		fragment.searchText = date
		fragment.selectDate(date)
	}
}
