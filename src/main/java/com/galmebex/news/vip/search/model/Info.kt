/*
 * Holds fifteen nullable fields of ids, names, dates, source details, url and weight, and converts
 * them to and from an Android Parcel. writeToParcel and createFromParcel must walk the fields in
 * the same order, because the parcel stores only values and no field names. Nullable ints carry an
 * extra presence flag so that null survives the round trip. Strings rely on writeString, which
 * records null by itself.
 */
package com.galmebex.news.vip.search.model

import android.os.Parcel
import android.os.Parcelable

data class Info(var articleId: Int?,
                var categoryId: Int?,
                var categoryName: String?,
                var channelName: String?,
                var memberOnly: Int?,
                var postDate: String?,
                var presentDate: String?,
                var provider: String?,
                var publishTime: String?,
                var reporter: String?,
                var site: String?,
                var subCategoryId: Int?,
                var subCategoryName: String?,
                var url: String?,
                var weight: Int?): Parcelable {

    // Nullable ints are written as a presence flag (0 or 1) followed by the value.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // For articleId = 42 this writes 1 and then 42, and for null it writes only 0. A null int
        // therefore takes one slot and a present int takes two.
        if (articleId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because a class var cannot be smart-cast, but it cannot throw,
            // since this branch runs only when the property was non-null.
            parcel.writeInt(articleId!!)
        }
        if (categoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(categoryId!!)
        }
        // Strings take a single writeString call each, with no separate flag.
        parcel.writeString(categoryName)
        parcel.writeString(channelName)
        if (memberOnly == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(memberOnly!!)
        }
        parcel.writeString(postDate)
        parcel.writeString(presentDate)
        parcel.writeString(provider)
        parcel.writeString(publishTime)
        parcel.writeString(reporter)
        parcel.writeString(site)
        if (subCategoryId == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeInt(subCategoryId!!)
        }
        parcel.writeString(subCategoryName)
        parcel.writeString(url)
        if (weight == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // weight is written last, so the final argument in createFromParcel must stay its
            // reader.
            parcel.writeInt(weight!!)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Info> {
        override fun createFromParcel(parcel: Parcel): Info {
            // Arguments are evaluated left to right, so each read consumes the next slot in write
            // order. A flag of 0 yields null without reading a value, which matches the single 0
            // the writer emits. Any other flag value is treated as present.
            return Info(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() == 0) null else parcel.readInt())
        }

        /**
         * Returns an array of nulls of the requested size for the Parcelable machinery to fill.
         */
        override fun newArray(size: Int): Array<Info?> {
            return arrayOfNulls(size)
        }
    }
}
