/*
 * Holds one newspaper page's metadata with its NewsPaperItem entries and copies them to and from
 * an Android Parcel. writeToParcel writes seven strings, an item count, each item and then
 * publish_time. Creator.createFromParcel reads that same sequence, so the two must change
 * together.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable

data class NewsPaperData(
    var _id: String,
    var present_date: String,
    var paper_name: String,
    var page_id: String,
    var page_order: String,
    var page_name: String,
    var image_path: String,
    var entity: List<NewsPaperItem>,
    var publish_time: String
) : Parcelable {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(_id)
        dest.writeString(present_date)
        dest.writeString(paper_name)
        dest.writeString(page_id)
        dest.writeString(page_order)
        dest.writeString(page_name)
        dest.writeString(image_path)
        // The count comes before the items so the reader knows how many nested records to read.
        dest.writeInt(entity.size)
        entity.forEach { item ->
            item.writeToParcel(dest, flags)
        }
        dest.writeString(publish_time)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<NewsPaperData> {
        override fun createFromParcel(parcel: Parcel): NewsPaperData {
            // Reads follow the write order. The !! throws NullPointerException on a null string,
            // which these non-null fields never write.
            val _id = parcel.readString()!!
            val present_date = parcel.readString()!!
            val paper_name = parcel.readString()!!
            val page_id = parcel.readString()!!
            val page_order = parcel.readString()!!
            val page_name = parcel.readString()!!
            val image_path = parcel.readString()!!
            var size = parcel.readInt()
            var entities = ArrayList<NewsPaperItem>(size)

            var index = 0
            // Post-increment compares before adding one, so the loop runs size times. For size 2,
            // 0<2 and 1<2 each read an item, and 2<2 stops.
            while (index++ < size) {
                entities.add(NewsPaperItem.CREATOR.createFromParcel(parcel))
            }

            // This is read only after all items, matching its last place in writeToParcel.
            var publish_time = parcel.readString()!!

            return NewsPaperData(
                _id,
                present_date,
                paper_name,
                page_id,
                page_order,
                page_name,
                image_path,
                entities,
                publish_time
            )
        }

        override fun newArray(size: Int): Array<NewsPaperData?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsPaperData> = Creator()
    }
}
