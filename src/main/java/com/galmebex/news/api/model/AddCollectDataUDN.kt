/*
 * Parcels the UDN reply in the order state, save, me, saved. Because me is non-null, no presence
 * flag is written for it.
 */
package com.galmebex.news.api.model

import android.os.Parcel
import android.os.Parcelable

data class AddCollectDataUDN(
    val state: Boolean,
    val save: Boolean,
    val me: MeUDN,
    val saved: Boolean
) : Parcelable {
    companion object CREATOR : Parcelable.Creator<AddCollectDataUDN> {
        override fun createFromParcel(parcel: Parcel): AddCollectDataUDN {
            return AddCollectDataUDN(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                MeUDN.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<AddCollectDataUDN?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(if (state) 1 else 0)
        parcel.writeInt(if (save) 1 else 0)

        // saved is read after me, so MeUDN must read back exactly what it writes here, or saved is
        // taken from the wrong position.
        me.writeToParcel(parcel,flags)
        parcel.writeInt(if (saved) 1 else 0)
    }
}
