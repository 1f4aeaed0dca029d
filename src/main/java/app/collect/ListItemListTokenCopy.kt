/*
 * Captures the same list type as ListItemListToken, as a separate class.
 */
package app.collect

import com.google.gson.reflect.TypeToken
import com.galmebex.news.api.model.ListItem

class ListItemListTokenCopy : TypeToken<MutableList<ListItem?>?>() {
}
