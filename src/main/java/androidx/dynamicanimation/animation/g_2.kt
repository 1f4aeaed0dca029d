package androidx.dynamicanimation.animation

import geometry.AngleMath
import geometry.ArcShape

class g_2(@JvmField var a:Float, @JvmField var b:Float) {
    constructor():this(0f,0f)

    /**
     * Angle at the pivot (a, b) from the shape's first point to its middle, normalized into one
     * full circle.
     */
    fun a(c:ArcShape):Float{
        val cX = c.middleX() - a
        val cY = c.middleY() - b
        val pointToMiddleDist = AngleMath.angle(cX, cY)
        val pointToPivotDist =
            pointToMiddleDist - AngleMath.angle(c.coords[0] - a, c.coords[1] - b)
        val distance: Float = AngleMath.normalize(pointToPivotDist, AngleMath.FULL_CIRCLE)
        // a value just below a full circle counts as no offset
        if (distance > AngleMath.FULL_CIRCLE - 0.0001f) {
            return 0f
        }
        return distance
    }


}
