// Stand-in for a renamed internal of AWS smithy-kotlin's telemetry provider (used by kinds of androidx.lifecycle.AppCallback that the program does not construct).
package app.telemetry

open class TelemetryData
