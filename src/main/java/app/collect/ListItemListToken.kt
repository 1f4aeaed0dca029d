/*
 * Captures the MutableList<ListItem?> type so Gson can deserialize JSON arrays.
 */
package app.collect

import com.google.gson.reflect.TypeToken
import com.galmebex.news.api.model.ListItem

class ListItemListToken : TypeToken<MutableList<ListItem?>?>() {
}
