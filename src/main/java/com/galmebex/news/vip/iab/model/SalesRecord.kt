/*
 * Holds one sales order record as read from JSON through Moshi's field-name annotations, and turns
 * it into an Android Parcel and back so it can be passed between components. The outer record and
 * its nested Gift and Product types each pair a writeToParcel with a CREATOR.createFromParcel that
 * reads the same values in the same order. The parcel carries no field names, so that shared
 * sequence is the only contract between writer and reader. The Gift and Product lists sit inline
 * in the record's stream, each preceded by its size, and the outer writer hands each item to that
 * item's own writer.
 */
package com.galmebex.news.vip.iab.model

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json

/**
 * The ParcelCreator lint check is silenced here; the Parcelable factory is the companion object
 * named CREATOR. expireTime is the only var property, so it alone can be reassigned after parsing
 * or unparceling.
 */
@SuppressLint("ParcelCreator")
data class SalesRecord(
    @Json(name = "account") val account: String,
    @Json(name = "address") val address: String,
    @Json(name = "amount") val amount: Int,
    @Json(name = "autoRenew") val autoRenew: Int,
    @Json(name = "creditCard") val creditCard: String,
    @Json(name = "customId") val customId: Int,
    @Json(name = "ecOrderNumber") val ecOrderNumber: String,
    @Json(name = "email") val email: String,
    @Json(name = "gift") val gift: List<Gift>,
    @Json(name = "invoice") val invoice: String,
    @Json(name = "invoiceAddress") val invoiceAddress: String,
    @Json(name = "invoiceTime") val invoiceTime: String,
    @Json(name = "invoiceTitle") val invoiceTitle: String,
    @Json(name = "invoiceType") val invoiceType: String,
    @Json(name = "modifyTime") val modifyTime: String,
    @Json(name = "name") val name: String,
    @Json(name = "orderNo") val orderNo: String,
    @Json(name = "orderTime") val orderTime: String,
    @Json(name = "parentOrderNo") val parentOrderNo: String,
    @Json(name = "parentProjectId") val parentProjectId: Int,
    @Json(name = "payType") val payType: String,
    @Json(name = "phone") val phone: String,
    @Json(name = "price") val price: Int,
    @Json(name = "priceKind") val priceKind: String,
    @Json(name = "product") val product: List<Product>,
    @Json(name = "recordType") val recordType: String,
    @Json(name = "salesProject") val salesProject: String,
    @Json(name = "salesProjectId") val salesProjectId: Int,
    @Json(name = "shipTime") val shipTime: String,
    @Json(name = "status") val status: String,
    @Json(name = "ticketAmonut") val ticketAmonut: Int,
    @Json(name = "ticketCode") val ticketCode: String,
    @Json(name = "ticketDiscountRate") val ticketDiscountRate: Int,
    @Json(name = "ticketProject") val ticketProject: String,
    @Json(name = "ticketProjectId") val ticketProjectId: Int,
    @Json(name = "ticketType") val ticketType: String,
    @Json(name = "transactionTime") val transactionTime: String,
    @Json(name = "uno") val uno: String,
    @Json(name = "upoint") val upoint: Int,
    @Json(name = "volumn") val volumn: Int,
    @Json(name = "dealerId") val dealerId: String? = null,
    @Json(name = "appos") val appos: String? = null,
    @Json(name = "expireTime") var expireTime: String
) : Parcelable {
    // One gift entry of the record, parcelled as one int followed by two strings.
    @SuppressLint("ParcelCreator")
    data class Gift(
        @Json(name = "giftId") val giftId: Int,
        @Json(name = "giftName") val giftName: String,
        @Json(name = "giftType") val giftType: String
    ) : Parcelable {
        /**
         * Reads giftId, giftName and giftType in the exact order writeToParcel writes them; if
         * either string comes back null, the !! throws NullPointerException.
         */
        companion object CREATOR : Parcelable.Creator<Gift> {
            override fun createFromParcel(parcel: Parcel): Gift {
                return Gift(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            /**
             * Lets the framework allocate typed Gift arrays; every slot starts as null.
             */
            override fun newArray(size: Int): Array<Gift?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero means the parcel carries no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Any change to this order must be made in createFromParcel too; flags is not used.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeInt(giftId)
                writeString(giftName)
                writeString(giftType)
            }
        }
    }

    // One product line of the record, parcelled as three ints followed by two strings.
    @SuppressLint("ParcelCreator")
    data class Product(
        @Json(name = "orderNumber") val orderNumber: Int,
        @Json(name = "orderUnit") val orderUnit: Int,
        @Json(name = "productId") val productId: Int,
        @Json(name = "productName") val productName: String,
        @Json(name = "productUrl") val productUrl: String,
    ) : Parcelable {
        /**
         * Reads the three ints and then the two strings, matching the constructor's parameter
         * order and the order in writeToParcel.
         */
        companion object CREATOR : Parcelable.Creator<Product> {
            override fun createFromParcel(parcel: Parcel): Product {
                return Product(
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<Product?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        /**
         * Keep in step with createFromParcel above; a swapped pair of ints would still read
         * without error but would put the wrong values in the wrong fields.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.apply {
                writeInt(orderNumber)
                writeInt(orderUnit)
                writeInt(productId)
                writeString(productName)
                writeString(productUrl)
            }
        }
    }

    // Rebuilds a record purely by position: each read matches a constructor argument, in the same
    // sequence that writeToParcel writes.
    companion object CREATOR : Parcelable.Creator<SalesRecord> {
        /**
         * Every non-null String property is read with !!, so a null in any of those positions
         * throws. The two nullable ones, dealerId and appos, use a plain readString.
         */
        override fun createFromParcel(parcel: Parcel): SalesRecord {
            return SalesRecord(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                // Lists are stored as their size followed by each item
                List(parcel.readInt()) { Gift.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                List(parcel.readInt()) { Product.CREATOR.createFromParcel(parcel) },
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readString()!!
            )
        }

        /**
         * Allocates typed SalesRecord arrays for the framework, filled with null.
         */
        override fun newArray(size: Int): Array<SalesRecord?> {
            return arrayOfNulls(size)
        }
    }

    // Zero: nothing in this record or its lists is a file descriptor.
    override fun describeContents(): Int = 0

    // The write order here defines the parcel layout. Adding a property means writing it and
    // reading it at the same position on both sides.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.apply {
            writeString(account)
            writeString(address)
            writeInt(amount)
            writeInt(autoRenew)
            writeString(creditCard)
            writeInt(customId)
            writeString(ecOrderNumber)
            writeString(email)
            // The size goes first so the reader knows how many Gift entries to consume. For
            // example, two gifts write 2 and then six values (int, string, string twice), and the
            // reader's List(2) calls Gift's createFromParcel twice to take them back. An empty
            // list writes only 0.
            writeInt(gift.size)
            // Each gift writes into the same dest, so its values lie directly between the size and
            // invoice.
            gift.forEach {
                it.writeToParcel(dest, flags)
            }
            writeString(invoice)
            writeString(invoiceAddress)
            writeString(invoiceTime)
            writeString(invoiceTitle)
            writeString(invoiceType)
            writeString(modifyTime)
            writeString(name)
            writeString(orderNo)
            writeString(orderTime)
            writeString(parentOrderNo)
            writeInt(parentProjectId)
            writeString(payType)
            writeString(phone)
            writeInt(price)
            writeString(priceKind)
            // Same size-then-items layout as gift. A list of three products adds 1 + 3 × 5 = 16
            // values before recordType.
            writeInt(product.size)
            product.forEach {
                it.writeToParcel(dest, flags)
            }
            writeString(recordType)
            writeString(salesProject)
            writeInt(salesProjectId)
            writeString(shipTime)
            writeString(status)
            writeInt(ticketAmonut)
            writeString(ticketCode)
            writeInt(ticketDiscountRate)
            writeString(ticketProject)
            writeInt(ticketProjectId)
            writeString(ticketType)
            writeString(transactionTime)
            writeString(uno)
            writeInt(upoint)
            writeInt(volumn)
            // dealerId and appos may be null; writeString accepts null, and the reader uses an
            // unchecked readString for these two, so null comes back as null.
            writeString(dealerId)
            writeString(appos)
            // expireTime is the last value in the stream, matching the last readString()!! in
            // createFromParcel.
            writeString(expireTime)
        }
    }
}
