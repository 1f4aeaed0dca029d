/*
 * Rebuilds objects from a Parcel for Android's Parcelable machinery, and the kind given to the
 * constructor picks the type in both createFromParcel and newArray, so each instance serves one
 * type. Kinds 0 to 8 read one primitive or nested Parcelable and wrap it in the matching
 * Observable holder. Kinds 9 to 14 walk a SafeParcel block field by field. Kinds 15 and 16 read
 * fields in a fixed order, and 17 to 27 pass the Parcel to the target's own constructor. Any other
 * kind reads a string plus a string map. Every read must follow the write order exactly, because a
 * Parcel carries no field names.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package androidx.databinding

import ads_mobile_sdk.cu0
import ads_mobile_sdk.eu0
import ads_mobile_sdk.hl0
import ads_mobile_sdk.ll2
import ads_mobile_sdk.nl2
import ads_mobile_sdk.rg0

import android.content.Intent
import android.content.IntentSender
import android.os.Parcel
import android.os.Parcelable

import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.versionedparcelable.ParcelImpl

import coil.memory.MemoryCache.Key

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader
import com.linecorp.linesdk.LineAccessToken
import com.linecorp.linesdk.LineApiError
import com.linecorp.linesdk.LineCredential
import com.linecorp.linesdk.LineFriendProfile
import com.linecorp.linesdk.LineGroup
import com.linecorp.linesdk.LineIdToken
import com.linecorp.linesdk.LineProfile
import com.linecorp.linesdk.auth.LineAuthenticationConfig
import com.linecorp.linesdk.auth.LineAuthenticationParams
import com.linecorp.linesdk.auth.LineLoginResult

// Shared Parcelable.Creator; the type it reads and creates is selected by kind.
class AppParcelableCreator(@JvmField val kind:Int) : Parcelable.Creator<Any>{
    /**
     * Reads from the Parcel's current position and returns the new object. A kind with no branch
     * of its own falls to the else branch, so an unexpected kind reads the string-map layout
     * instead of failing.
     */
    override fun createFromParcel(parcel: Parcel): Any {
        when(kind){
            0->{
                // The class loader of this class is used to resolve the nested Parcelable's class,
                // and the result can be null if a null was written.
                return ObservableParcelable<Parcelable>(
                    parcel.readParcelable<Parcelable>(AppParcelableCreator::class.java.classLoader)
                )
            }
            1->{
                // The boolean was stored as an int. Only 1 gives true, and any other value, such
                // as 0 or 2, gives false.
                val b = parcel.readInt() == 1
                return ObservableBoolean(b)
            }
            2->{
                val b = parcel.readByte()
                return ObservableByte(b)
            }
            3->{
                val c =
                    parcel.readInt().toChar()
                return ObservableChar(c)
            }
            4->{
                val d = parcel.readDouble()
                return ObservableDouble(d)
            }
            5->{
                val f = parcel.readFloat()
                return ObservableFloat(f)
            }
            6->{
                val value = parcel.readInt()
                return ObservableInt(value)
            }
            7->{
                val l = parcel.readLong()
                return ObservableLong(l)
            }
            8->{
                val s =
                    parcel.readInt().toShort()
                return ObservableShort(s)
            }
            9->{
                val i:Int
                var str1:String?
                var str2:String?
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                // A field missing from the block keeps its default here: 0 for the int and null
                // for the strings.
                var id = 0
                str1 = null
                str2 = null
                // Fields may arrive in any order. Each header carries a field id, and ids 1, 2 and
                // 3 fill id, str1 and str2.
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                // An unknown id is stepped over by its recorded size, so a block
                                // with extra fields still reads.
                                SafeParcelReader.skipUnknownField(parcel, readHeader)
                            } else {
                                str2 = SafeParcelReader.createString(parcel, readHeader)
                            }
                        } else {
                            str1 = SafeParcelReader.createString(parcel, readHeader)
                        }
                    } else {
                        id = SafeParcelReader.readInt(parcel, readHeader)
                    }
                }
                // Throws if the loop did not stop exactly at the block end.
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                i  = id
                // Arguments follow field-id order: id 1, then id 2, then id 3.
                return cu0(i, str1, str2)
            }
            10->{
                // This is the same header-driven loop as kind 9. Id 1 is an int and id 2 a byte
                // array, and the array stays null if it is absent.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var id = 0
                var createByteArray: ByteArray? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader)
                        } else {
                            createByteArray = SafeParcelReader.createByteArray(parcel, readHeader)
                        }
                    } else {
                        id = SafeParcelReader.readInt(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return eu0(id, createByteArray)
            }
            11->{
                // Here id 1 is the string and id 2 the int, which is the reverse of kind 10. hl0
                // takes them as string, then int.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var createString: String? = null
                var id = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            SafeParcelReader.skipUnknownField(parcel, readHeader)
                        } else {
                            id = SafeParcelReader.readInt(parcel, readHeader)
                        }
                    } else {
                        createString = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return hl0(createString, id)
            }
            12->{
                val i:Int
                var str:String?
                var str2:String?
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var id = 0
                var i2 = 0
                var i3 = 0
                str2 = null
                str = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                if (fieldId != 4) {
                                    if (fieldId != 5) {
                                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                                    } else {
                                        i3 = SafeParcelReader.readInt(parcel, readHeader)
                                    }
                                } else {
                                    str = SafeParcelReader.createString(parcel, readHeader)
                                }
                            } else {
                                str2 = SafeParcelReader.createString(parcel, readHeader)
                            }
                        } else {
                            id = SafeParcelReader.readInt(parcel, readHeader)
                        }
                    } else {
                        i2 = SafeParcelReader.readInt(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                i=id
                // Argument order does not follow the variable names: id 1 (i2) comes first, id 2
                // (i) second and id 5 (i3) third, then id 3 and id 4. For example, ids 1=7, 2=8
                // and 5=9 give ll2(7, 8, 9, ...).
                return ll2(i2, i, i3, str2, str)
            }
            13->{
                val i:Int
                var byteArr:ByteArray?
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var id = 0
                byteArr = null
                var i2 = 0
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    val fieldId = SafeParcelReader.getFieldId(readHeader)
                    if (fieldId != 1) {
                        if (fieldId != 2) {
                            if (fieldId != 3) {
                                SafeParcelReader.skipUnknownField(parcel, readHeader)
                            } else {
                                i2 = SafeParcelReader.readInt(parcel, readHeader)
                            }
                        } else {
                            byteArr = SafeParcelReader.createByteArray(parcel, readHeader)
                        }
                    } else {
                        id = SafeParcelReader.readInt(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                i=id
                // For example, ids 1=4 and 3=5 with an array in id 2 give nl2(array, 4, 5).
                return nl2(byteArr, i, i2)
            }
            14->{
                // Only field id 1 is read and every other id is skipped. The string stays null if
                // id 1 is absent.
                val validateObjectHeader = SafeParcelReader.validateObjectHeader(parcel)
                var createString: String? = null
                while (parcel.dataPosition() < validateObjectHeader) {
                    val readHeader = SafeParcelReader.readHeader(parcel)
                    if (SafeParcelReader.getFieldId(readHeader) != 1) {
                        SafeParcelReader.skipUnknownField(parcel, readHeader)
                    } else {
                        createString = SafeParcelReader.createString(parcel, readHeader)
                    }
                }
                SafeParcelReader.ensureAtEnd(parcel, validateObjectHeader)
                return rg0(createString)
            }
            15->{
                var intent:Intent? = null
                // The layout is the result code, then an int flag. Only a nonzero flag is followed
                // by an Intent, so a flag of 0 yields a null intent.
                val resultCode = parcel.readInt()
                if (parcel.readInt() != 0) {
                    intent = Intent.CREATOR.createFromParcel(parcel)
                }
                return ActivityResult(resultCode, intent)
            }
            16->{
                // Reads the IntentSender, an optional Intent, then two ints, in that order. The !!
                // throws NullPointerException if the sender was written as null, while a null
                // Intent is accepted.
                return IntentSenderRequest(
                    parcel.readParcelable<Parcelable>(
                        IntentSender::class.java.classLoader
                    )!! as IntentSender,
                    parcel
                        .readParcelable<Parcelable>(Intent::class.java.classLoader) as Intent?,
                    parcel.readInt(),
                    parcel.readInt()
                )
            }
            17->{
               // From this kind through 27, each type reads its own fields in its Parcel
               // constructor, so those classes define the layout.
               return ParcelImpl(parcel)
            }
            18->{
                return LineAccessToken(parcel)
            }
            19->{
                return LineApiError(parcel)
            }
            20->{
                return LineCredential(parcel)
            }
            21->{
                return LineFriendProfile(parcel)
            }
            22->{
                return LineGroup(parcel)
            }
            23->{
                return LineIdToken(parcel)
            }
            24->{
                return LineProfile(parcel)
            }
            25->{
                return LineAuthenticationConfig(parcel)
            }
            26->{
                return LineAuthenticationParams(parcel)
            }
            27->{
                return LineLoginResult(parcel)
            }
            else->{
                // The layout is a non-null string, an entry count, then that many key and value
                // string pairs. Any null string throws NullPointerException through !!.
                val str = parcel.readString()!!
                val readInt = parcel.readInt()
                // The count also serves as the initial capacity, and a negative count makes this
                // constructor throw IllegalArgumentException. A count of 0 skips the loop and
                // leaves the map empty.
                val linkedHashMap = LinkedHashMap<String, String>(readInt)
                // LinkedHashMap keeps the pairs in the order read. A repeated key keeps its first
                // position but takes the later value.
                for (i in 0..<readInt) {
                    linkedHashMap.put(
                        parcel.readString()!!,
                        parcel.readString()!!
                    )
                }
                return Key(str, linkedHashMap)
            }
        }
    }

    /**
     * Each branch must give an array of the type that createFromParcel builds for the same kind; the
     * two whens have to stay in step.
     */
    override fun newArray(size: Int): Array<out Any?> {
        // Returns an array of nulls of length size, and a negative size throws
        // NegativeArraySizeException. The else branch matches the one in createFromParcel, so
        // negative kinds and kinds above 27 both give Key arrays.
        when(kind){
            0->{
                return arrayOfNulls<ObservableParcelable<*>>(size)
            }
            1->{
                return arrayOfNulls<ObservableBoolean>(size)
            }
            2->{
                return arrayOfNulls<ObservableByte>(size)
            }
            3->{
                return arrayOfNulls<ObservableChar>(size)
            }
            4->{
                return arrayOfNulls<ObservableDouble>(size)
            }
            5->{
                return arrayOfNulls<ObservableFloat>(size)
            }
            6->{
                return arrayOfNulls<ObservableInt>(size)
            }
            7->{
                return arrayOfNulls<ObservableLong>(size)
            }
            8->{
                return arrayOfNulls<ObservableShort>(size)
            }
            9->{
                return arrayOfNulls<cu0>(size)
            }
            10->{
                return arrayOfNulls<eu0>(size)
            }
            11->{
                return arrayOfNulls<hl0>(size)
            }
            12->{
                return arrayOfNulls<ll2>(size)
            }
            13->{
                return arrayOfNulls<nl2>(size)
            }
            14->{
                return arrayOfNulls<rg0>(size)
            }
            15->{
                return arrayOfNulls<ActivityResult>(size)
            }
            16->{
                return  arrayOfNulls<IntentSenderRequest>(size)
            }
            17->{
                return arrayOfNulls<ParcelImpl>(size)
            }
            18->{
                return arrayOfNulls<LineAccessToken>(size)
            }
            19->{
                return arrayOfNulls<LineApiError>(size)
            }
            20->{
                return arrayOfNulls<LineCredential>(size)
            }
            21->{
                return arrayOfNulls<LineFriendProfile>(size)
            }
            22->{
                return arrayOfNulls<LineGroup>(size)
            }
            23->{
                return arrayOfNulls<LineIdToken>(size)
            }
            24->{
                return arrayOfNulls<LineProfile>(size)
            }
            25->{
                return arrayOfNulls<LineAuthenticationConfig>(size)
            }
            26->{
                return arrayOfNulls<LineAuthenticationParams>(size)
            }
            27->{
                return arrayOfNulls<LineLoginResult>(size)
            }
            else->{
                return arrayOfNulls<Key>(size)
            }
        }
    }
}
