/*
 * Carries a login flag with an optional id and IP so they can pass through an Android Parcel,
 * which is read back by position alone.
 */
package com.galmebex.news.api.model

import android.os.Parcel
import android.os.Parcelable

data class MeData(
    val login: Boolean,
    val udn_id: String?,
    val user_ip: String?
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The flag is written as 1 or 0, and reading treats any nonzero int as true.
        dest.writeInt(if (login) 1 else 0)
        dest.writeString(udn_id)
        dest.writeString(user_ip)
    }

    companion object CREATOR : Parcelable.Creator<MeData> {
        override fun createFromParcel(parcel: Parcel): MeData {
            // Reads must follow the write order exactly: the flag, then udn_id, then user_ip.
            return MeData(
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<MeData?> {
            return arrayOfNulls(size)
        }
    }
}
