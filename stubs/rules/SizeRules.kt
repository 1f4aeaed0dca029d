// Stand-in for a renamed internal of coil (whether a request accepts an image of inexact size) (used by kinds of app.iab.TaskDispatcher that the program does not construct).
package rules

import coil.request.ImageRequest
import coil.size.Precision

object SizeRules {
    @JvmStatic
    fun allowInexactSize(request: ImageRequest): Boolean = request.precision != Precision.EXACT
}
