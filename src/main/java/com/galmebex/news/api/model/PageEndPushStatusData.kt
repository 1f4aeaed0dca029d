/*
 * Packs five strings and two category ints into a Parcelable. writeToParcel and CREATOR must list
 * the fields in the same order, because a parcel is read back by position only.
 */
package com.galmebex.news.api.model

import android.os.Parcel
import android.os.Parcelable

data class PageEndPushStatusData(
    val code: String,
    val name: String,
    val link: String,
    val status: String,
    val body: String,
    val upperCategoryId: Int,
    val categoryId: Int
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(code)
        dest.writeString(name)
        dest.writeString(link)
        dest.writeString(status)
        dest.writeString(body)
        // The two ints come after all five strings, so a new field has to go in at the same place
        // on both sides.
        dest.writeInt(upperCategoryId)
        dest.writeInt(categoryId)
    }

    companion object CREATOR : Parcelable.Creator<PageEndPushStatusData> {
        override fun createFromParcel(parcel: Parcel): PageEndPushStatusData {
            // Each string read uses !!, so a null at any of those places throws here.
            return PageEndPushStatusData(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<PageEndPushStatusData?> {
            return arrayOfNulls(size)
        }
    }
}
