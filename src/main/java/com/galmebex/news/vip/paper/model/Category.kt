/*
 * Parcelable wrapper around one optional CategoryX. The parcel holds an int flag, 0 for null or 1
 * for present, and the CategoryX fields follow only when it is present. The constructor reads that
 * flag first, so the write order and the read order must match.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

data class Category(
    var category: CategoryX?
): Parcelable {
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else CategoryX.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (category == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            category?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Category> {
        override fun createFromParcel(parcel: Parcel): Category {
            return Category(parcel)
        }

        override fun newArray(size: Int): Array<Category?> {
            return arrayOfNulls(size)
        }
    }
}
