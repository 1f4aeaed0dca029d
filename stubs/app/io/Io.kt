// Stand-in for renamed internals of okio and AWS smithy-kotlin's I/O (used by the form-url serializer copy app.form.*
// and kinds of app.netcore.AwsServiceAdapter that the program does not construct).
package app.io

import d7.OutputWriter

/** Writes the string as UTF-8. */
fun OutputWriter.writeUtf8(text: String) = OutputWriter.writeString(this, text)
