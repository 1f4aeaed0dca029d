/*
 * Parcelable category with a code, a name and a list of Items that may be null. Fields are written
 * as code, item count, the items, then name. The parcel constructor reads them back in that same
 * order.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

data class CategoryX(
    var code: String?,
    var item: List<Item?>,
    var name: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        mutableListOf<Item?>().apply {
            val count = parcel.readInt()
            for (i in 0 until count) {
                add(if (parcel.readInt() == 0) null else Item.createFromParcel(parcel))
            }
        },
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeInt(item.size)
        // Each element is preceded by its own 0/1 null flag. For example, [a, null] writes 2, then
        // 1 and a's fields, then 0.
        item.forEach { item ->
            parcel.writeInt(if (item != null) 1 else 0)
            item?.writeToParcel(parcel, flags)
        }
        parcel.writeString(name)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<CategoryX> {
        override fun createFromParcel(parcel: Parcel): CategoryX {
            return CategoryX(parcel)
        }

        override fun newArray(size: Int): Array<CategoryX?> {
            return arrayOfNulls(size)
        }
    }
}
