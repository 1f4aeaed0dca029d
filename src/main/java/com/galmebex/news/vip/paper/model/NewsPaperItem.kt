/*
 * Holds one article entry of a page with its Position list and copies it to and from a Parcel. The
 * fields go in this order: id, article id, title, url, a Position count, each Position, weight and
 * subcategory_id. Creator.createFromParcel reads them in the same order and is also called inline
 * by NewsPaperData's creator.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

data class NewsPaperItem(
    var _id: String,
    var art_id: Int,
    var art_title: String,
    var art_url: String,
    var position: List<Position>,
    var weight: Int,
    var subcategory_id: Int
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        dest.writeInt(art_id)
        dest.writeString(art_title)
        dest.writeString(art_url)
        // Writing the size first lets the reader loop exactly that many times over the nested
        // Position records.
        dest.writeInt(position.size)
        position.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        dest.writeInt(weight)
        dest.writeInt(subcategory_id)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NewsPaperItem> {
        override fun createFromParcel(parcel: Parcel): NewsPaperItem {
            val _id = parcel.readString()!!
            val art_id = parcel.readInt()
            val art_title = parcel.readString()!!
            val art_url = parcel.readString()!!
            val size = parcel.readInt()
            val list = ArrayList<Position>(size)
            var index = 0
            while (index++ < size) {
                list.add(Position.CREATOR.createFromParcel(parcel))
            }
            // This is read only after every Position, since the Positions sit between url and
            // weight in the stream.
            val weight = parcel.readInt()
            val subCategoryId = parcel.readInt()
            return NewsPaperItem(_id, art_id, art_title, art_url, list, weight, subCategoryId)
        }

        override fun newArray(size: Int): Array<NewsPaperItem?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsPaperItem> = Creator()
    }
}
