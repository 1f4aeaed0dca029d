/*
 * Turns raw sensor angles into debounced orientation changes for a video view. Each reading is
 * snapped to one of four codes. A code must keep being reported for more than 1.5 seconds before
 * the listener hears about it, and any different code restarts the timer. The shared
 * OrientationState holds the candidate code, the timing and the last applied mode, so repeated
 * readings don't notify again.
 */
package app.video;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.galmebex.udnvideo.UdnVideoView;

public final class OrientationHelper extends OrientationEventListener {

    public final OrientationState owner;

    public OrientationHelper(OrientationState paramUdnVideoView, Context paramContext) {
        super(paramContext, SensorManager.SENSOR_DELAY_UI);
        this.owner = paramUdnVideoView;
    }

    @Override
    public final void onOrientationChanged(int paramInt) {
        if (paramInt == ORIENTATION_UNKNOWN)
            return;
        // Snap the angle to 0, 90, 180 or 270 degrees; 0 means no clear orientation.
        if ((paramInt > 20) && (paramInt < 340)) {
            // Windows are ±20 degrees. For example, 175 gives 2, 95 gives 4 and 265 gives 3, while
            // 45 matches no window and gives 0. Angles from 0 to 20 and from 340 to 359 give 1.
            if (Math.abs(paramInt - 180) <= 20)
                paramInt = 2;
            else if (Math.abs(paramInt - 90) <= 20)
                paramInt = 4;
            else if (Math.abs(paramInt - 270) <= 20)
                paramInt = 3;
            else
                paramInt = 0;
        } else {
            paramInt = 1;
        }

        if (paramInt == 0)
            return;

        // For a repeated code, the time since the previous reading is added. On the first repeat
        // lastTimeMillis is 0, so it is set to now and adds nothing.
        if (paramInt == owner.orientation) {
            long l2 = System.currentTimeMillis();
            if (owner.lastTimeMillis == 0)
                owner.lastTimeMillis = l2;

            owner.elapsedMillis = (owner.elapsedMillis + (l2 - owner.lastTimeMillis));
            owner.lastTimeMillis = l2;

            // React only once the same orientation has been held for 1.5 seconds.
            if (owner.elapsedMillis > 1500) {
                // Codes map to modes 3→0, 1→1, 2→9 and 4→8. elapsedMillis is not reset after
                // firing, so later readings pass the check again, and only the mode comparison
                // stops repeated calls.
                if (paramInt == 3) {
                    if (owner.mode != 0) {
                        owner.mode = 0;
                        if (owner.listener != null) {
                            ((UdnVideoView) owner.listener).changeOrientation(paramInt);
                        }
                    }
                }  else if (paramInt == 1) {
                    if (owner.mode != 1) {
                        owner.mode = 1;

                        if (owner.listener != null) {
                            ((UdnVideoView) owner.listener).changeOrientation(paramInt);
                        }
                    }
                } else if (paramInt == 2) {
                    if (owner.mode != 9) {
                        owner.mode = 9;

                        if (owner.listener != null) {
                            ((UdnVideoView) owner.listener).changeOrientation(paramInt);
                        }
                    }
                } else if (paramInt == 4) {
                    if (owner.mode != 8) {
                        owner.mode = 8;

                        if (owner.listener != null) {
                            ((UdnVideoView) owner.listener).changeOrientation(paramInt);
                        }
                    }
                }
            }
        } else {
            // A different code becomes the new candidate, and its hold time restarts from zero.
            owner.lastTimeMillis = 0;
            owner.elapsedMillis = 0;
            owner.orientation = paramInt;
        }
    }
}
