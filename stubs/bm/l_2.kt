// Stand-in for a renamed internal of coil (bitmap helpers) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package bm

import android.graphics.Bitmap
import android.os.Build

object l_2 {
    /** Whether the config is the hardware one. */
    @JvmStatic
    fun r(config: Bitmap.Config?): Boolean = Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
