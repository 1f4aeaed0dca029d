// Stand-in for internals of the AWS SDK for Kotlin's runtime (smithy-kotlin: its form-url serializer, attribute
// store and coroutine scope), which the program names under renamed packages and members; the served runtime keeps
// them internal or names them otherwise. Here: the context a task runs in.
package app.context

interface ExecutionContext
