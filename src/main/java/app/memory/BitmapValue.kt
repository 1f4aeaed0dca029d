/*
 * Holds a bitmap with its extras map; toString prints both under the label Value.
 */
package app.memory

import android.graphics.Bitmap

data class BitmapValue(val bitmap: Bitmap, val extras: Map<*, *>) {

    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
