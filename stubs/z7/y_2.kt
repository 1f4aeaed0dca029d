// AWS smithy-kotlin's TimestampFormat under a renamed name (used by kinds of ads.nativeads.SwitchTask that the program does not construct).
package z7

typealias y_2 = aws.smithy.kotlin.runtime.time.TimestampFormat
