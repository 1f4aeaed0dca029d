// Stand-in for the AWS SDK's (smithy-kotlin) internal "how much more input is needed" kind of its
// date-time parser (Kotlin-internal in the served runtime-core jar). app.datetime.IncompleteInput and
// IncompleteInputNeeded extend it.
package parser

/** What an incomplete date-time text still lacks. */
abstract class ParseResult
