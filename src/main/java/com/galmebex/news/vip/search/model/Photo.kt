/*
 * Carries one photo of a search result through a Parcel. writeToParcel writes description,
 * fileName, the photoId flag and value, then producer; CREATOR.createFromParcel reads them back in
 * that same order, so the two must change together. For photoId the flag is read first, and the
 * value only when the flag is nonzero: null writes just 0, while 42 writes 1 then 42.
 */
package com.galmebex.news.vip.search.model

import android.os.Parcel
import android.os.Parcelable

data class Photo(var description: String?,
                 var fileName: String?,
                 var photoId: Int?,
                 var producer: String?): Parcelable {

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

    companion object CREATOR : Parcelable.Creator<Photo> {
        override fun createFromParcel(parcel: Parcel): Photo {
            return Photo(
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Photo?> {
            return arrayOfNulls(size)
        }
    }
}
