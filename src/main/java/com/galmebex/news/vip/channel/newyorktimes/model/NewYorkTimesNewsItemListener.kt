/*
 * Callbacks that a news list item invokes on its host for opening, subcategory navigation,
 * collecting, title sizing, speech and read styling, mostly keyed by item position.
 */
package com.galmebex.news.vip.channel.newyorktimes.model

import android.widget.ImageButton
import android.widget.TextView

interface NewYorkTimesNewsItemListener {
    fun onNewsOpen(bindingTextView: TextView, position: Int, isCoverBackground: Boolean)
    fun onSubcategoryOpen(subCategoryId: String, subCategoryName: String, url: String)
    /**
     * This one asks the host for state: it returns whether the item at position is already
     * collected.
     */
    fun setNewsCollected(position: Int) : Boolean
    fun onNewsCollect(bindingCollectBtn: ImageButton, position: Int)
    fun setNewsTitleTextSize(bindingTextView: TextView)
    fun onNewsTTSLaunch(position: Int)

    /**
     * 已閱讀新聞文字變色
     * @param isCoverBackground 是否為重大事件背景新聞
     */
    fun setNewsItemRead(bindingTextView: TextView, position: Int, isCoverBackground: Boolean)
}
