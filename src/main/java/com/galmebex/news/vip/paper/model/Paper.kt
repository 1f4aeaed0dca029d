/*
 * Holds a page's metadata with every field nullable and copies it to and from a Parcel.
 * Creator.createFromParcel reads the eight strings in the same order that writeToParcel writes
 * them.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

data class Paper(
    var _id: String?,
    var image_path: String?,
    var page_id: String?,
    var page_name: String?,
    var page_order: String?,
    var paper_name: String?,
    var present_date: String?,
    var publish_time: String?
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeString accepts null and readString returns it as null. Absent fields therefore
        // survive the round trip without the !! checks used in NewsPaperData.
        dest.writeString(_id)
        dest.writeString(image_path)
        dest.writeString(page_id)
        dest.writeString(page_name)
        dest.writeString(page_order)
        dest.writeString(paper_name)
        dest.writeString(present_date)
        dest.writeString(publish_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<Paper> {
        override fun createFromParcel(parcel: Parcel): Paper {
            // Named arguments fix which field each value binds to. The arguments are still
            // evaluated in the order written, and that order is the stream order, so reordering
            // these lines swaps values between fields.
            return Paper(
                _id = parcel.readString(),
                image_path = parcel.readString(),
                page_id = parcel.readString(),
                page_name = parcel.readString(),
                page_order = parcel.readString(),
                paper_name = parcel.readString(),
                present_date = parcel.readString(),
                publish_time = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<Paper?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Paper> = Creator()
    }
}
