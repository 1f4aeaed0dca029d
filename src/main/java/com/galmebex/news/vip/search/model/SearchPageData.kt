/*
 * Carries one search tab's type through a Parcel as a single string. writeToParcel writes it and
 * CREATOR reads it back, so a null type is written and read back as null.
 */
package com.galmebex.news.vip.search.model

import android.os.Parcel
import android.os.Parcelable

/**
 * One tab of the search pager: type is "ai", "news", "rr" or "plus".
 */
data class SearchPageData(var type: String?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(type)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SearchPageData> {
        override fun createFromParcel(parcel: Parcel): SearchPageData {
            return SearchPageData(parcel.readString())
        }

        override fun newArray(size: Int): Array<SearchPageData?> {
            return arrayOfNulls(size)
        }
    }
}
