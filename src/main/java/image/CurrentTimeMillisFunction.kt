/*
 * Function object that returns the current wall-clock time in milliseconds.
 */
package image

internal object CurrentTimeMillisFunction : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
