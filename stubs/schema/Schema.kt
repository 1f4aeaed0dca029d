// Stand-in for a renamed internal of AWS smithy-kotlin's serde field descriptors (used by kinds of app.sdk.SdkHandler that the program does not construct).
package schema

/** A trait of a member (its serial name ...). */
interface Attributes

enum class QueryMember { BLOB, BOOLEAN, ENUM, MAP, LIST, STRING, STRUCT }

class MemberSpec(val kind: QueryMember, val traits: Set<Attributes>, var index: Int)
