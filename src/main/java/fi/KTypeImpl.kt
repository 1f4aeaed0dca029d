// kotlin-reflect's type implementation under a renamed name: computeJavaType computes the type's Java type when it is known (user:
// javaType() in app/http2/HttpUtils.kt, a copy of kotlin-reflect's).
package fi

import java.lang.reflect.Type

class KTypeImpl(@JvmField val computeJavaType: (() -> Type)?)
