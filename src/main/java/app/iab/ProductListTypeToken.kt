/*
 * Gson type token that carries the full generic type List<ServerIABData.Product>.
 */
package app.iab

import com.google.gson.reflect.TypeToken
import com.galmebex.news.vip.iab.model.ServerIABData

internal class ProductListTypeToken : TypeToken<List<ServerIABData.Product>>()
