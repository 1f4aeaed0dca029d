// Stand-in for a renamed internal of the LINE SDK's EC key helpers (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.curves

import java.security.AlgorithmParameters
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec

object Curves {
    /** The parameters of a JWK curve name (P-256, P-384, P-521). */
    fun byName(name: String): ECParameterSpec {
        val standard = when (name) {
            "P-256" -> "secp256r1"
            "P-384" -> "secp384r1"
            "P-521" -> "secp521r1"
            else -> name
        }
        val parameters = AlgorithmParameters.getInstance("EC")
        parameters.init(ECGenParameterSpec(standard))
        return parameters.getParameterSpec(ECParameterSpec::class.java)
    }
}
