// Stand-in for a renamed internal of AWS smithy-kotlin: its attribute collection, as the byte counters of app.transfer
// name it (app.session.SessionHolder takes the same served class). It hands on to the served class.
package metrics

typealias Attributes = aws.smithy.kotlin.runtime.collections.Attributes

typealias AttributeMap = aws.smithy.kotlin.runtime.collections.Attributes
