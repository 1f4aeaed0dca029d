// Stand-in for a renamed internal of the LINE SDK's EC key helpers (used by kinds of app.dispatch4.TaskDispatcher that the program does not construct).
package app.crypto

import java.math.BigInteger
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.EllipticCurve

/** The parameters of a named curve (cofactor 1, as for the NIST P curves). */
class NamedCurveSpec(curve: EllipticCurve, generator: ECPoint, order: BigInteger) : ECParameterSpec(curve, generator, order, 1)
