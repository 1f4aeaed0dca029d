/*
 * Parcelable text record with body, header, headline, sub-headline and summary, each of them
 * optional. All five are written as strings in that order. The parcel constructor reads them by
 * position, so reordering either side would swap fields.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

data class Entity(
    var body: String?,
    var header: String?,
    var headline: String?,
    var subHeadline: String?,
    var summary: String?
): Parcelable {
    /**
     * Null strings round-trip as null through readString, so no presence flags are needed here.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body)
        parcel.writeString(header)
        parcel.writeString(headline)
        parcel.writeString(subHeadline)
        parcel.writeString(summary)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Entity> {
        override fun createFromParcel(parcel: Parcel): Entity {
            return Entity(parcel)
        }

        override fun newArray(size: Int): Array<Entity?> {
            return arrayOfNulls(size)
        }
    }
}
