/*
 * Carries a search tag's id and name through a Parcel. The id goes first, as a presence flag plus
 * value, then the name. CREATOR reads the flag and takes the next int only when the flag is
 * nonzero, so a null id comes back as null and 7 comes back as 7.
 */
package com.galmebex.news.vip.search.model

import android.os.Parcel
import android.os.Parcelable

data class Tag(var tagId: Int?, var tagName: String?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A nullable int is written as a presence flag (0 or 1) followed by the value.
        if (tagId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagId!!)
        }
        parcel.writeString(tagName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Tag> {
        override fun createFromParcel(parcel: Parcel): Tag {
            return Tag(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Tag?> {
            return arrayOfNulls(size)
        }
    }
}
