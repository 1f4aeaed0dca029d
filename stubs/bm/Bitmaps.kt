// Stand-in for a renamed internal of coil (Bitmaps, its bitmap helpers) (used by kinds of ads.nativeads.NativeAdBridge and ads.nativeads.SwitchTask that the program does not construct).
package bm

import android.graphics.Bitmap
import android.os.Build

object Bitmaps {
    /** Whether the config is the hardware one. */
    @JvmStatic
    fun isHardware(config: Bitmap.Config?): Boolean = Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE
}
