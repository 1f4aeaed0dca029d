/*
 * Rebuilds TestData values from a Parcel through the TestData(Parcel) constructor, and makes
 * arrays of the requested size filled with null.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import com.galmebex.tts.ttsplayermodel.test.TestData

class TestDataCreator : Parcelable.Creator<TestData> {
    override fun createFromParcel(parcel: Parcel): TestData {
        return TestData(parcel)
    }
    override fun newArray(size: Int): Array<out TestData?> {
        return arrayOfNulls(size)
    }
}
