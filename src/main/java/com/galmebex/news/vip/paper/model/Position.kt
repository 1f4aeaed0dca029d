/*
 * Holds an article's box on the page and lets it pass through a Parcel. writeToParcel writes x, y,
 * width and height in that order, and the Parcel constructor reads them back in the same order, so
 * the two must be changed together. CREATOR is the static creator that Android looks up to rebuild
 * instances.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Where an article sits on the scanned paper page, in the page image's pixels.
 */
data class Position(
    var x: Int,
    var y: Int,
    var width: Int,
    var height: Int
): Parcelable {
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(x)
        parcel.writeInt(y)
        parcel.writeInt(width)
        parcel.writeInt(height)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Position> {
        override fun createFromParcel(parcel: Parcel): Position {
            return Position(parcel)
        }

        override fun newArray(size: Int): Array<Position?> {
            return arrayOfNulls(size)
        }
    }
}
