/*
 * Bundles an optional Entity, an optional Info and optional lists of Photo and Tag into one
 * Parcelable. Each part starts with a presence flag. A nested object follows with its own
 * writeToParcel output, and a list follows with its count and then each element. createFromParcel
 * reads the same sequence back by calling the createFromParcel of Entity, Info, Photo and Tag.
 */
package com.galmebex.news.vip.search.model

import android.os.Parcel
import android.os.Parcelable

data class Item(var entity: Entity?,
                var info: Info?,
                var photoList: List<Photo>?,
                var tagList: List<Tag>?): Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (entity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Entity's fields go straight into this parcel with no type marker, which is why the
            // reader calls Entity.createFromParcel directly.
            entity!!.writeToParcel(parcel, flags)
        }
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            info!!.writeToParcel(parcel, flags)
        }
        if (photoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // Two photos are written as 1, then 2, then each photo's data. An empty list is
            // written as 1, 0 and a null list as just 0, so empty and null stay distinct.
            parcel.writeInt(photoList!!.size)
            photoList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
        if (tagList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(tagList!!.size)
            tagList!!.forEach {
                it.writeToParcel(parcel, flags)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            val entity = if (parcel.readInt() == 0) null else Entity.createFromParcel(parcel)
            val info = if (parcel.readInt() == 0) null else Info.createFromParcel(parcel)
            var photoList: ArrayList<Photo>? = null
            // A flag of 0 leaves photoList null. Otherwise the next int sizes the list and counts
            // down the loop, and a count of 0 gives an empty list.
            if (parcel.readInt() != 0) {
                var photoSize = parcel.readInt()
                photoList = ArrayList(photoSize)
                while (photoSize > 0) {
                    val parcelPhoto = Photo.createFromParcel(parcel)
                    photoList.add(parcelPhoto)
                    photoSize -= 1
                }
            }
            var tagList: ArrayList<Tag>? = null
            // Tags are read only after all photos, matching the write order.
            if (parcel.readInt() != 0) {
                var tagSize = parcel.readInt()
                tagList = ArrayList(tagSize)
                while (tagSize > 0) {
                    val parcelTag = Tag.createFromParcel(parcel)
                    tagList.add(parcelTag)
                    tagSize -= 1
                }
            }
            // Lists are always rebuilt as ArrayList, whatever List type was written.
            return Item(entity, info, photoList, tagList)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
