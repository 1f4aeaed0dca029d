/*
 * Gson type token for SubCategoryItem, which parseChannelList uses to turn each channel entry into
 * an item.
 */
package com.galmebex.news.content_video;

import com.google.gson.reflect.TypeToken;
import com.galmebex.news.api.model.ChannelOtherVideoMoreData;

class SubCategoryTypeToken extends TypeToken<ChannelOtherVideoMoreData.Category.Item.SubCategoryItem> {
    public SubCategoryTypeToken() {}
}
