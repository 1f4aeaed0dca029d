/*
 * A suspending call that returns the nullable string from f_2.y().
 */
package app.update

import com.bumptech.glide.f_2

class VersionCheckLambda(
    val owner: UpdateChecker
) {
    suspend operator fun invoke(): String? {
        return f_2.y()
    }
}
