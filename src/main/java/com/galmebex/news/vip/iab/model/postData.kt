/*
 * Carries the um2 value between Android components as a Parcelable, writing and reading that
 * single nullable string.
 */
package com.galmebex.news.vip.iab.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("ParcelCreator")
data class postData(var um2 : String?) : Parcelable {
  override fun describeContents() : Int {
    return 0
  }
  
  
  override fun writeToParcel(dest : Parcel, flags : Int) {
    dest.writeString(um2)
  }
  
  companion object {
    /**
     * JvmField exposes CREATOR as a static field, where Android's Parcelable machinery looks for
     * it.
     */
    @JvmField
    val CREATOR : Parcelable.Creator<postData> =
      object : Parcelable.Creator<postData> {
        override fun createFromParcel(parcel: Parcel): postData {
          // Reads must follow the write order; with one string field that is just readString.
          return postData(parcel.readString())
        }
        override fun newArray(size : Int) : Array<postData?> {
          return arrayOfNulls(size)
        }
      }
  }
}
