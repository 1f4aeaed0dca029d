// Stand-in for a renamed internal of AWS smithy-kotlin's serde field descriptors (used by kinds of app.netcore.PageEndPushHelper that the program does not construct): the schema package's descriptors under the names that file uses.
package serde

typealias QueryMember = schema.MemberSpec
typealias MemberType = schema.QueryMember
typealias MemberTrait = schema.Attributes
