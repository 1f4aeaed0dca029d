package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The photo of a paper article, with the fields the article APIs give a photo.
 */
data class PhotoList(
    var description: String?,
    var fileName: String?,
    var photoId: Int?,
    var producer: String?
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        if (parcel.readInt() == 0) null else parcel.readInt(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(description)
        parcel.writeString(fileName)
        // A nullable int is written as a presence flag (0 or 1) followed by the value.
        if (photoId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(photoId!!)
        }
        parcel.writeString(producer)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<PhotoList> {
        override fun createFromParcel(parcel: Parcel): PhotoList {
            return PhotoList(parcel)
        }

        override fun newArray(size: Int): Array<PhotoList?> {
            return arrayOfNulls(size)
        }
    }
}
