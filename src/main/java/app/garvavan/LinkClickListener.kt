/*
 * Opens an item's link on tap, in one of two modes picked by the constructor. A context-built
 * listener launches an installed app or its androidurl, or else asks the host to open a named
 * file. A holder-built listener opens fileName as a URI. Each path logs a click first, and any
 * failure is swallowed.
 */
package app.garvavan

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.ui.card.VideoCardHolder
import org.json.JSONObject

class LinkClickListener : View.OnClickListener {
    /**
     * 0 for the context constructor, 1 for the holder one; ref holds the matching context or
     * holder and is cast back in onClick.
     */
    private val type: Int
    private val adapter: ChannelSettingsAdapter
    private val item: JSONObject
    private val ref: Any

    constructor(adapter: ChannelSettingsAdapter, holder: VideoCardHolder, item: JSONObject) {
        this.type = 1
        this.adapter = adapter
        this.item = item
        this.ref = holder
    }

    constructor(adapter: ChannelSettingsAdapter, item: JSONObject, context: Context) {
        this.type = 0
        this.adapter = adapter
        this.item = item
        this.ref = context
    }

    override fun onClick(view: View?) {
        if (type == 0) {
            val ad = adapter
            val context = ref as Context
            val entry = item
            try {
                // Both keys are needed; the package's launch intent is used when the app is
                // installed, else androidurl opens in a view intent.
                if (entry.has("androidurl") && entry.has("androidappid")) {
                    ChannelSettingsAdapter.trackClick(context, "更多APP_" + entry.optString("name", ""))
                    val intent = context.getPackageManager().getLaunchIntentForPackage(entry.optString("androidappid", ""))
                    if (intent != null) {
                        ad.listener.launchIntent(intent)
                    } else {
                        val browserIntent = Intent(Intent.ACTION_VIEW)
                        browserIntent.setData(Uri.parse(entry.optString("androidurl", "")))
                        ad.listener.launchIntent(browserIntent)
                    }
                } else {
                    // getString throws when name or fileName is absent, and the catch absorbs it,
                    // so nothing opens.
                    ChannelSettingsAdapter.trackClick(context, "更多服務_" + entry.getString("name"))
                    val fileName = entry.getString("fileName")
                    ad.listener.openFile(fileName)
                }
            } catch (e: Throwable) {
                e.toString()
            }
            return
        }
        val holder = ref as VideoCardHolder
        val ad = adapter
        val entry = item
        try {
            val context = holder.itemView.getContext()
            ChannelSettingsAdapter.trackClick(context, entry.optString("name", ""))
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(entry.getString("fileName")))
            ad.listener.launchIntent(intent)
        } catch (e: Throwable) {
            e.toString()
        }
    }
}
