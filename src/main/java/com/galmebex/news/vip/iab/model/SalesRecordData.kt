/*
 * Holds a sales-record query response (a message, a nullable list of records and a status code)
 * that Moshi fills from JSON by the @Json names. It also flattens that response into a Parcel so
 * Android components can pass it around. writeToParcel and CREATOR.createFromParcel must handle
 * the fields in the same order.
 */
package com.galmebex.news.vip.iab.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

@SuppressLint("ParcelCreator")
data class SalesRecordData (
	@Json(name = "message") val message: String,
	@Json(name = "salesRecord") var salesRecord: List<SalesRecord?>?,
	@Json(name = "status") val status: Int
):Parcelable {
	override fun describeContents(): Int {
		return 0
	}

	override fun writeToParcel(dest: Parcel, flags: Int) {
		with(dest) {
			writeString(message)
			// A 0/1 flag comes before the list, so a null list reads back as null rather than as
			// an empty list. After a 1, the size is written, followed by each element.
			if (salesRecord == null) {
				writeInt(0)
			} else {
				writeInt(1)
				writeInt(salesRecord?.size!!)
				salesRecord?.forEach {
					// Each element gets its own 0/1 presence flag, so the list [a, null] is
					// written as 1, 2, 1, a's fields, 0.
					if (it == null) {
						writeInt(0)
					} else {
						writeInt(1)
						it.writeToParcel(this, flags)
					}
				}
			}
			writeInt(status)
		}
	}

	companion object CREATOR : Parcelable.Creator<SalesRecordData> {
		override fun createFromParcel(parcel: Parcel): SalesRecordData {
			val message = parcel.readString()!!
			var salesRecord: ArrayList<SalesRecord?>? = null
			// Reads happen in exactly the write order: a skipped or extra read would shift every
			// later value, status included.
			if (parcel.readInt() !=0 ) {
				val n = parcel.readInt()
				salesRecord = ArrayList(n)
				for (i in 0 until n)
					salesRecord.add(if(parcel.readInt()==0) null else SalesRecord.CREATOR.createFromParcel(parcel))
			}
			val status = parcel.readInt()

			return SalesRecordData(message, salesRecord, status)
		}

		override fun newArray(size: Int): Array<SalesRecordData?> {
			return arrayOfNulls(size)
		}

	}
}
