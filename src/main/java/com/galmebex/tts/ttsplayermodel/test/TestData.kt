/*
 * Carries a nullable name and an id through a Parcel; the constructor reads them in the order
 * writeToParcel writes them, and CREATOR is the field Android looks up to rebuild instances.
 */
package com.galmebex.tts.ttsplayermodel.test

import android.os.Parcel
import android.os.Parcelable
import app.parcel.TestDataCreator

class TestData(parcel: Parcel) : Parcelable {
    private val name: String? = parcel.readString()
    private val id: Int = parcel.readInt()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = TestDataCreator()
    }
}
