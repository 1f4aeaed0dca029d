/*
 * Wraps an IP and an id so they can pass through an Android Parcel: ip is written before id and
 * read back in that order.
 */
package com.galmebex.news.api.model

import android.os.Parcel
import android.os.Parcelable

data class MeUDN(
    val ip: String,
    val id: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(ip)
        dest.writeString(id)
    }

    companion object CREATOR : Parcelable.Creator<MeUDN> {
        override fun createFromParcel(parcel: Parcel): MeUDN {
            // Both reads use !!, so a parcel holding null at either place throws instead of
            // building the object.
            return MeUDN(
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<MeUDN?> {
            return arrayOfNulls(size)
        }
    }
}
