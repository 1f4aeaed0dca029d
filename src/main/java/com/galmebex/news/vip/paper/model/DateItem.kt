/*
 * Parcelable holding one date string, written and read as a single string with no parsing.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

data class DateItem(
    var date: String
): Parcelable {
    /**
     * Reading needs a non-null string, so a null in the parcel throws here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(date)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<DateItem> {
        override fun createFromParcel(parcel: Parcel): DateItem {
            return DateItem(parcel)
        }

        override fun newArray(size: Int): Array<DateItem?> {
            return arrayOfNulls(size)
        }
    }
}
