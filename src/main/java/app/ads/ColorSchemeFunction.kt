/*
 * Implements a java.util.function.Function whose behavior is fixed per instance by index. Indexes
 * 0 and 1 ignore the input and return a new AtomicInteger starting at 0. Every other index casts
 * the input to DynamicScheme and returns the result of one MaterialDynamicColors method. Indexes 2
 * through 28 each map to their own method, and all remaining values, negatives included, go to G.
 */
package app.ads

import com.google.android.material.color.utilities.DynamicScheme
import com.google.android.material.color.utilities.MaterialDynamicColors

import java.util.concurrent.atomic.AtomicInteger
import java.util.function.Function

/** 依索引選擇的函式：建立計數器，或取得 DynamicScheme 的動態配色 */
class ColorSchemeFunction(@JvmField val index: Int) : Function<Any, Any> {
    override fun apply(input: Any): Any = when (index) {
        // Each call creates a separate counter, so callers never share one AtomicInteger through
        // this function.
        0 -> AtomicInteger(0)
        1 -> AtomicInteger(0)
        // On these branches a non-DynamicScheme input throws ClassCastException, while indexes 0
        // and 1 accept any input.
        2 -> MaterialDynamicColors.m1(input as DynamicScheme)
        3 -> MaterialDynamicColors.b2(input as DynamicScheme)
        4 -> MaterialDynamicColors.M(input as DynamicScheme)
        5 -> MaterialDynamicColors.k(input as DynamicScheme)
        6 -> MaterialDynamicColors.m(input as DynamicScheme)
        7 -> MaterialDynamicColors.o0(input as DynamicScheme)
        8 -> MaterialDynamicColors.r(input as DynamicScheme)
        9 -> MaterialDynamicColors.e(input as DynamicScheme)
        10 -> MaterialDynamicColors.F(input as DynamicScheme)
        11 -> MaterialDynamicColors.c0(input as DynamicScheme)
        12 -> MaterialDynamicColors.f0(input as DynamicScheme)
        13 -> MaterialDynamicColors.G0(input as DynamicScheme)
        14 -> MaterialDynamicColors.i(input as DynamicScheme)
        15 -> MaterialDynamicColors.F0(input as DynamicScheme)
        16 -> MaterialDynamicColors.e2(input as DynamicScheme)
        17 -> MaterialDynamicColors.D0(input as DynamicScheme)
        18 -> MaterialDynamicColors.V(input as DynamicScheme)
        19 -> MaterialDynamicColors.a2(input as DynamicScheme)
        20 -> MaterialDynamicColors.s0(input as DynamicScheme)
        21 -> MaterialDynamicColors.o(input as DynamicScheme)
        22 -> MaterialDynamicColors.s1(input as DynamicScheme)
        23 -> MaterialDynamicColors.T1(input as DynamicScheme)
        24 -> MaterialDynamicColors.h0(input as DynamicScheme)
        25 -> MaterialDynamicColors.A0(input as DynamicScheme)
        26 -> MaterialDynamicColors.Y(input as DynamicScheme)
        27 -> MaterialDynamicColors.W0(input as DynamicScheme)
        28 -> MaterialDynamicColors.H(input as DynamicScheme)
        else -> MaterialDynamicColors.G(input as DynamicScheme)
    }
}
