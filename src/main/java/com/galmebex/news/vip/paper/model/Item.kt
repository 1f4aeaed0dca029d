/*
 * Parcelable grouping of an optional Entity, Info, Paper and PhotoList. Each part is written as a
 * 0/1 presence int followed by that part's own fields, in the order entity, info, paper,
 * photoList. The parcel constructor reads each flag and part in that same order, so the two sides
 * must change together.
 */
package com.galmebex.news.vip.paper.model

import android.os.Parcel
import android.os.Parcelable
import com.galmebex.news.vip.search.model.Info

data class Item(
    var entity: Entity?,
    var info: Info?,
    var paper: Paper?,
    var photoList: PhotoList?
): Parcelable {
    /**
     * Kotlin evaluates these arguments left to right, which matches the write order. For example,
     * with only info present the parcel holds 0, then 1 and the info fields, then 0, then 0.
     */
    constructor(parcel: Parcel) : this(
        if (parcel.readInt() == 0) null else Entity.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Info.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else Paper.CREATOR.createFromParcel(parcel),
        if (parcel.readInt() == 0) null else PhotoList.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (entity == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            entity?.writeToParcel(parcel, flags)
        }
        if (info == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            info?.writeToParcel(parcel, flags)
        }
        if (paper == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            paper?.writeToParcel(parcel, flags)
        }
        if (photoList == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            photoList?.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Item> {
        override fun createFromParcel(parcel: Parcel): Item {
            return Item(parcel)
        }

        override fun newArray(size: Int): Array<Item?> {
            return arrayOfNulls(size)
        }
    }
}
