/*
 * Holds three nullable text fields and copies them to and from an Android Parcel.
 */
package com.galmebex.news.vip.search.model

import android.os.Parcel
import android.os.Parcelable

data class Entity(var body: String?, var headline: String?, var summary: String?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(body)
        parcel.writeString(headline)
        parcel.writeString(summary)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Entity> {
        /**
         * Reads follow writeToParcel's order of body, headline, summary. All three are strings, so
         * reading them in a different order would swap fields without raising an error.
         */
        override fun createFromParcel(parcel: Parcel): Entity {
            return Entity(
                parcel.readString(),
                parcel.readString(),
                parcel.readString())
        }

        override fun newArray(size: Int): Array<Entity?> {
            return arrayOfNulls(size)
        }
    }
}
