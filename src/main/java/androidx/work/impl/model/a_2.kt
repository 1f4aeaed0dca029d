/*
 * Packs a string argument and an integer kind into a one-argument function whose behaviour is
 * fixed by kind. Kinds 0 to 26 pass the argument and the parameter, cast to w2.a_2, to a static
 * method of a work DAO implementation class and return what it returns. Kinds 27 and 28 fill an
 * AWS SDK request builder and return Unit. Any other kind uses the argument as an indent for a
 * line of text. A parameter of the wrong type for the kind throws ClassCastException.
 */
package androidx.work.impl.model

import aws.sdk.kotlin.services.cognitoidentity.model.GetCredentialsForIdentityRequest
import aws.sdk.kotlin.services.kms.model.EncryptRequest

class a_2(
  @JvmField
  val argument: String,
  @JvmField
  val kind: Int,
) : (Any?) -> Any? {
  override fun invoke(param: Any?): Any? {
    when (kind) {
      0 -> return DependencyDao_Impl.c(argument, param as w2.a_2)
      1 -> return DependencyDao_Impl.a(argument, param as w2.a_2)
      2 -> return DependencyDao_Impl.d(argument, param as w2.a_2)
      3 -> return DependencyDao_Impl.e(argument, param as w2.a_2)
      4 -> return PreferenceDao_Impl.b(argument, param as w2.a_2)
      5 -> return PreferenceDao_Impl.a(argument, param as w2.a_2)
      6 -> return SystemIdInfoDao_Impl.b(argument, param as w2.a_2)
      7 -> return WorkNameDao_Impl.b(argument, param as w2.a_2)
      8 -> return WorkNameDao_Impl.a(argument, param as w2.a_2)
      9 -> return WorkProgressDao_Impl.b(argument, param as w2.a_2)
      10 -> return WorkProgressDao_Impl.a(argument, param as w2.a_2)
      11 -> return WorkSpecDao_Impl.O(argument, param as w2.a_2)
      12 -> return WorkSpecDao_Impl.F(argument, param as w2.a_2)
      13 -> return WorkSpecDao_Impl.e(argument, param as w2.a_2)
      14 -> return WorkSpecDao_Impl.p(argument, param as w2.a_2)
      15 -> return WorkSpecDao_Impl.j(argument, param as w2.a_2)
      16 -> return WorkSpecDao_Impl.U(argument, param as w2.a_2)
      17 -> return WorkSpecDao_Impl.T(argument, param as w2.a_2)
      18 -> return WorkSpecDao_Impl.r(argument, param as w2.a_2)
      19 -> return WorkSpecDao_Impl.o(argument, param as w2.a_2)
      20 -> return WorkSpecDao_Impl.D(argument, param as w2.a_2)
      21 -> return WorkSpecDao_Impl.h(argument, param as w2.a_2)
      22 -> return WorkSpecDao_Impl.u(argument, param as w2.a_2)
      23 -> return WorkSpecDao_Impl.k(argument, param as w2.a_2)
      24 -> return WorkTagDao_Impl.c(argument, param as w2.a_2)
      25 -> return WorkTagDao_Impl.b(argument, param as w2.a_2)
      26 -> return WorkTagDao_Impl.d(argument, param as w2.a_2)
      27 -> {
        // Sets a fixed KMS key id and stores the argument's UTF-8 bytes as the plaintext, so "hé"
        // becomes 3 bytes because é takes two.
        val builder = param as EncryptRequest.Builder
        builder.keyId = "arn:aws:kms:ap-northeast-1:000000000000:key/KMS_KEY_ID_PLACEHOLDER"
        val bytes: ByteArray = argument.toByteArray(Charsets.UTF_8)
        builder.plaintext = bytes
        return Unit
      }
      28 -> {
        // Only the identity id is set from the argument; nothing else on the builder is changed.
        val builder = param as GetCredentialsForIdentityRequest.Builder
        builder.identityId = argument
        return Unit
      }
      else -> {
        val line = param as String
        // Blank lines are padded up to the indent, other lines get it prepended
        if (line.isBlank()) {
          // With an indent of four spaces, a two-space line becomes the four-space indent, while a
          // blank line of six spaces is returned unchanged.
          return if (line.length < argument.length) {
            argument
          } else {
            line
          }
        }
        // A line with visible characters always gets the whole indent in front, so indent "  " and
        // line "ab" give "  ab".
        return argument + line
      }
    }
  }
}
