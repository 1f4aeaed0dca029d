package app.member

import android.os.Parcel
import android.os.Parcelable
import com.linecorp.linesdk.internal.pkce.PKCECode
import com.linecorp.linesdk.openchat.OpenChatRoomInfo

/**
 * Creates [OpenChatRoomInfo] instances when [kind] is 0 and [PKCECode] instances otherwise.
 */
class ParcelCreator(
    val kind: Int,
) : Parcelable.Creator<Any> {

    /**
     * Create a new instance of the Parcelable class, instantiating it
     * from the given Parcel whose data had previously been written by
     * [Parcelable.writeToParcel].
     *
     * @param parcel The Parcel to read the object's data from.
     * @return Returns a new instance of the Parcelable class.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        return when (kind) {
            // The two strings are read in the order they were written, and either may be null.
            0 -> OpenChatRoomInfo(parcel.readString(), parcel.readString())
            else -> PKCECode(parcel)
        }
    }

    /**
     * Create a new array of the Parcelable class.
     *
     * @param size Size of the array.
     * @return Returns an array of the Parcelable class, with every entry
     * initialized to null.
     */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        return when (kind) {
            // The runtime element type stays the concrete class. The cast only widens the static
            // type.
            0 -> arrayOfNulls<OpenChatRoomInfo>(size) as Array<Any?>
            else -> arrayOfNulls<PKCECode>(size) as Array<Any?>
        }
    }
}
