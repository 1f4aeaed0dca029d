package com.galmebex.news.api.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 作者列表
 */
@Parcelize
data class AuthorList(val author_id: Int,
                   val author_name: String,
                   val author_desc: String,
                   val author_pic: String,
                   val author_title: String,
                   val author_link: String) : Parcelable
