// Stand-in for a renamed internal of coil (t: sets the colour space a decode prefers; API 26 and later) (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package a1

import android.graphics.BitmapFactory
import android.graphics.ColorSpace

object c_2 {
    @JvmStatic
    fun t(options: BitmapFactory.Options, colorSpace: ColorSpace) {
        options.inPreferredColorSpace = colorSpace
    }
}
