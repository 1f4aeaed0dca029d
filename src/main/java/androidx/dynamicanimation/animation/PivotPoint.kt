package androidx.dynamicanimation.animation

import geometry.AngleMath
import geometry.ArcShape

class PivotPoint(@JvmField var x:Float, @JvmField var y:Float) {
    constructor():this(0f,0f)

    /**
     * Angle at the pivot (x, y) from the shape's first point to its middle, normalized into one
     * full circle.
     */
    fun angleToMiddle(c:ArcShape):Float{
        val cX = c.middleX() - x
        val cY = c.middleY() - y
        val pointToMiddleDist = AngleMath.angle(cX, cY)
        val pointToPivotDist =
            pointToMiddleDist - AngleMath.angle(c.coords[0] - x, c.coords[1] - y)
        val distance: Float = AngleMath.normalize(pointToPivotDist, AngleMath.FULL_CIRCLE)
        // a value just below a full circle counts as no offset
        if (distance > AngleMath.FULL_CIRCLE - 0.0001f) {
            return 0f
        }
        return distance
    }


}
