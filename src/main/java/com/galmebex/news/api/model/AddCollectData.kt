/*
 * Carries the reply to a collect add or delete request so it can travel in a Parcel. writeToParcel
 * and createFromParcel must keep one field order: state, isCollect, message, a flag for me
 * followed by me when present, then tokens.
 */
package com.galmebex.news.api.model

import android.os.Parcel
import android.os.Parcelable

data class AddCollectData(
    val state: Boolean,
    val isCollect: Boolean,
    val message: String?,
    val me: MeData?,
    val tokens: String?
) : Parcelable {
    /**
     * Naming the companion CREATOR gives the class the static CREATOR field that Android looks up
     * to rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<AddCollectData> {
        override fun createFromParcel(parcel: Parcel): AddCollectData {
            return AddCollectData(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                if (parcel.readInt() == 0) null else MeData.CREATOR.createFromParcel(parcel),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<AddCollectData?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (state) 1 else 0)
        parcel.writeInt(if (isCollect) 1 else 0)
        parcel.writeString(message)

        // The 0 or 1 flag tells the reader whether MeData data follows.
        if (me == null) {
            parcel.writeInt(0)
        }else {
            parcel.writeInt(1)
            me.writeToParcel(parcel,flags)
        }
        parcel.writeString(tokens)
    }
}
