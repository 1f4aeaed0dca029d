// Stand-ins for the AWS SDK's (smithy-kotlin) internal date-time parser combinators, which are
// Kotlin-internal in the served runtime-core jar. Used by app.context.ParseStep (the timestamp
// parsers), app.function.FunctionDispatcher (alternatives) and app.dispatch4.FunctionDispatcher
// (mapped results).
package app.datetime

/** A parser's result: the index after what it consumed and the value it read. */
class ParseResult(@JvmField val position: Int, @JvmField val value: Any?) {
    /** The same index as [position]. */
    val index: Int get() = position

    override fun toString(): String = "ParseResult(position=$position, value=$value)"
}

/** The text [input] could not be parsed at [index]. */
open class ParseException(val index: Int, val input: String, message: String) :
    Exception("parse `$input` at $index: $message")

/** The same failure as [ParseException], under the name the alternatives parser uses. */
typealias ParseError = ParseException

/** [input] ended before the parser had all it needs ([needed]). */
class IncompleteInputException(input: String, val needed: parser.ParseResult) :
    ParseException(input.length, input, needed.toString())

/** Throws [IncompleteInputException] unless [input] holds [count] characters from [index] (at least one for 0). */
private fun requireInBounds(index: Int, count: Int, input: String) {
    if (if (count == 0) index < input.length else index + count <= input.length) return
    throw IncompleteInputException(input, if (count == 0) IncompleteInput.INSTANCE else IncompleteInputNeeded(count))
}

/** Reads one [expected] character. */
class CharParser(private val expected: Char) : (String, Int) -> Any? {
    override fun invoke(input: String, index: Int): Any? {
        requireInBounds(index, 1, input)
        val found = input[index]
        if (found != expected) throw ParseException(index, input, "expected `$expected` found `$found`")
        return ParseResult(index + 1, found)
    }
}

/**
 * Reads a run of decimal digits, at least the smaller and at most the larger of the two counts, and
 * gives [transform] the input and the digits' index range; its result is the parsed value.
 */
class DigitsParser(first: Int, second: Int, private val transform: (Any?, Any?) -> Any?) : (String, Int) -> Any? {
    private val min = minOf(first, second)
    private val max = maxOf(first, second)

    override fun invoke(input: String, index: Int): Any? {
        var end = index
        while (end < input.length && end - index < max && input[end].isDigit()) end++
        if (end - index < min) {
            if (end == input.length) requireInBounds(index, min, input)
            throw ParseException(index, input, "expected at least $min digits")
        }
        return ParseResult(end, transform(input, index until end))
    }
}

/** A digits transform that keeps the digits' index range itself as the value. */
class RangeCapture : (Any?, Any?) -> Any? {
    override fun invoke(input: Any?, range: Any?): Any? = range

    companion object {
        @JvmField
        val instance = RangeCapture()
    }
}

/** Reads exactly [digits] digits as an Int that must lie in [range]. */
class BoundedIntParser(private val digits: Int, private val range: IntRange) : (String, Int) -> Any? {
    override fun invoke(input: String, index: Int): Any? {
        requireInBounds(index, digits, input)
        val text = input.substring(index, index + digits)
        if (!text.all { it.isDigit() }) throw ParseException(index, input, "expected $digits digits, found `$text`")
        val value = text.toInt()
        if (value !in range) throw ParseException(index, input, "$value not in range $range")
        return ParseResult(index + digits, value)
    }
}

/** Skips any spaces and tabs; the value is the number skipped. */
class SpaceSkipper : (String, Int) -> Any? {
    override fun invoke(input: String, index: Int): Any? {
        var end = index
        while (end < input.length && (input[end] == ' ' || input[end] == '\t')) end++
        return ParseResult(end, end - index)
    }

    companion object {
        @JvmField
        val instance = SpaceSkipper()
    }
}
