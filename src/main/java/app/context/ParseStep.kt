/*
 * Packs many two-argument steps into one callable chosen by kind: kinds 0 to 3 and 6 to 8 are
 * operations for CoroutineContext.fold, and kinds 9 and up read date and time text. Most text
 * kinds take a string and a start index and return a ParseResult holding the next position and a
 * value, reporting failure with ParseException. Optional pieces are wrapped in try/catch so a
 * failed attempt leaves the position unchanged, while required pieces let the exception escape.
 * Kinds build fresh ParseStep instances to call each other: 13 uses 9, 14 uses 11 and 16, 15 uses
 * 11 and 17, and 16 and 17 fall back to the signed offset reached as kind 18.
 */
package app.context

import ads_mobile_sdk.rh3
import app.function.FunctionDispatcher as AlternativesFunction
import app.datetime.BoundedIntParser
import app.datetime.CharParser
import app.datetime.DigitsParser
import app.datetime.ParseException
import app.datetime.ParseResult
import app.datetime.ParsedDate
import app.datetime.ParsedTime
import app.datetime.RangeCapture
import app.datetime.SharedUtils
import app.datetime.SpaceSkipper
import app.dispatch4.FunctionDispatcher as MappedFunction
import app.flags.DispatchFunction
import app.ads.StringUtils as ArticleFlags
import app.threading.ThreadState
import com.galmebex.news.api.model.AuthorList
import com.galmebex.tools.snslogin.viewmodel.ParserFunction
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.ThreadContextElement

/**
 * The kind is fixed at construction; invoke casts both arguments to what that kind expects, so
 * wrong types raise ClassCastException, not ParseException. Every kind outside 0 to 17 runs the
 * signed-offset branch at the end.
 */
class ParseStep(@JvmField val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(first: Any?, second: Any?): Any? {
        when (kind) {
            // Renders a context as a list: from an empty start, elements A then B give "A" and
            // then "A, B".
            0 -> {
                val acc = first as String
                val element = second as CoroutineContext.Element

                return if (acc.isEmpty()) element.toString() else "$acc, $element"
            }
            // Adds element to the accumulated context so that an element with the same key is
            // replaced and any ContinuationInterceptor stays last.
            1 -> {
                val acc = first as CoroutineContext
                val element = second as CoroutineContext.Element

                var result: CoroutineContext = element

                val removed = acc.minusKey(element.key)

                if (removed == EmptyCoroutineContext) {

                    result = element

                } else {

                    val interceptor = removed[ContinuationInterceptor]

                    if (interceptor == null) {

                        result = removed + element

                    } else {

                        val left = removed.minusKey(ContinuationInterceptor)
                        result =
                            if (left == EmptyCoroutineContext) {
                                element + interceptor
                            } else {
                                left + element + interceptor
                            }
                    }
                }

                return result
            }
            2 -> {
                // Start the fold with false; once an rh3 element is seen the result stays true.
                val hasCopyableElements = first as Boolean
                val element = second as CoroutineContext.Element
                return hasCopyableElements || element is rh3
            }
            3 -> {
                // Rebuilds the context element by element, adding a newly constructed rh3()
                // wherever an rh3 element stood and every other element unchanged.
                val folded = first as CoroutineContext
                val element = second as CoroutineContext.Element
                return if (element is rh3) {
                    folded + rh3()
                } else {
                    folded + element
                }
            }
            4 ->  {
                val cliclData = first as AuthorList
                second as Int
                return Unit
            }
            5 ->  {
                // Returns the first argument plus one, ignoring the second: 3 gives 4.
                val index = first as Int
                return index + 1
            }
            6 ->  {
                // Counts ThreadContextElements from a start of 0: the first one is returned itself
                // in place of the count, the next turns that non-Int accumulator (taken as 1) into
                // 2, then 3, and other elements pass the accumulator through. An element as the
                // result thus means exactly one was found.
                val count = first
                val e = second as CoroutineContext.Element
                if (e is ThreadContextElement<*>) {
                    val i = count as? Int ?: 1
                    return if (i != 0) i + 1 else e
                }
                return count
            }
            7 ->  {
                // Start with null; the first ThreadContextElement seen is kept and later ones
                // never replace it.
                val context = first as ThreadContextElement<*>?
                val e = second as CoroutineContext.Element
                if (context != null) {
                    return context
                }
                return if (e is ThreadContextElement<*>) e else null
            }
            8 ->  {
                // For each ThreadContextElement, calls updateThreadContext with z.context and
                // keeps the value it returns.
                val z = first as ThreadState
                val element = second as CoroutineContext.Element
                if (element is ThreadContextElement<*>) {
                    val oldValue = element.updateThreadContext(z.context)
                    // values and elements are written at the same slot before index advances, so
                    // slot i pairs each returned value with its element; both need a slot for
                    // every thread element folded.
                    z.values[z.index] = oldValue
                    val i = z.index
                    z.index = i + 1
                    z.elements[i] = element
                }
                return z
            }
            9 ->  {
                // substring(IntRange) includes range.last, so "1234" with 0..3 gives 1234;
                // non-digit text throws NumberFormatException, which the ParseException handlers
                // around the parsers do not catch.
                val str = first as String
                val range = second as IntRange

                return (str.substring(range)).toInt()
            }
            10 ->  {
                // Same as kind 9 but yields a Long.
                val str = first as String
                val range = second as IntRange

                return (str.substring(range)).toLong()
            }
            11 -> {
                // Reads a run of fraction digits at index and scales it to nine digits, so the
                // value counts billionths regardless of how many digits were written.
                val string = first as String
                val index = second as Int

                SharedUtils.requireInBounds(index, 0, string)
                val digitsResult =
                    DigitsParser(9, 1, RangeCapture.instance).invoke(string, index) as ParseResult

                val end = digitsResult.position
                val range = digitsResult.value as IntRange
                // An empty range means no digit was read; this becomes a ParseException at the
                // start index instead of a toInt failure on an empty string.
                if (range.isEmpty()) {
                    throw ParseException(index, string, "expected integer")
                }

                val substring = string.substring(range)
                // For n digits, range.last - range.first is n - 1 and the loop multiplies 9 - n
                // times: "5" becomes 500000000, "123" becomes 123000000, and nine digits stay as
                // they are.
                var parsed = substring.toInt()

                // pad the fraction to nine digits
                for (i in (range.last - range.first) until 8) {
                    parsed *= 10
                }

                return ParseResult(end, parsed)
            }
            12 -> {
                // Maps a three-letter English month abbreviation to 1 to 12 by exact,
                // case-sensitive match, so "jan" or "JAN" is rejected with a ParseException.
                val str = first as String
                val index = second as Int

                SharedUtils.requireInBounds(index, 3, str)
                val substring = str.substring(index, index + 3)

                val month = when (substring) {
                    "Jan" -> 1
                    "Feb" -> 2
                    "Mar" -> 3
                    "Apr" -> 4
                    "May" -> 5
                    "Jun" -> 6
                    "Jul" -> 7
                    "Aug" -> 8
                    "Sep" -> 9
                    "Oct" -> 10
                    "Nov" -> 11
                    "Dec" -> 12
                    else -> throw ParseException(index, str, ArticleFlags.concat('`', "invalid month `", substring))
                }

                return ParseResult(index + 3, month)
            }
            13 ->  {
                // Reads a four-digit year, a month and a day, each dash between them optional; for
                // YYYY-MM-DD the positions run 4 after the year, 5 after the dash, 7 after the
                // month, 8 after the second dash and 10 after the day.
                val seq = first as String
                val index = second as Int

                // ParseStep(9) receives the matched range, so value arrives as the year as an Int.
                val frsIndex = DigitsParser(4, 4, ParseStep(9)).invoke(seq, index) as ParseResult
                val offset = (frsIndex.position)
                val year = (frsIndex.value as Number).toInt()

                // When the character at offset is not a dash, the ParseException is caught and
                // offset comes back unchanged with a null value, which is how the separator is
                // made optional; ign below does the same after the month.
                fun ignoreDash(): ParseResult {
                    return try {
                        val ia = offset
                        SharedUtils.requireInBounds(ia, 1, seq)
                        val chr = seq[ia]
                        if (chr != '-') {
                            throw ParseException(ia, seq, "expected `-` found `$chr`")
                        } else {
                            ParseResult(ia + 1, chr)
                        }
                    } catch (e: ParseException) {
                        ParseResult(offset, null)
                    }
                }

                val dashIndex = ignoreDash().position

                val monthResults = BoundedIntParser(2, IntRange(1, 12)).invoke(seq, dashIndex) as ParseResult
                val beginIndex = monthResults.position
                val month = (monthResults.value as Number).toInt()

                fun ign(): ParseResult {
                    return try {
                        val ia = beginIndex
                        SharedUtils.requireInBounds(ia, 1, seq)
                        val chr = seq[ia]
                        if (chr != '-') {
                            throw ParseException(ia, seq, "expected `-` found `$chr`")
                        } else {
                            ParseResult(ia + 1, chr)
                        }
                    } catch (e: ParseException) {
                        ParseResult(beginIndex, null)
                    }
                }

                val dayIndex = ign().position
                // The day is checked only against 1..31, not against the month or year.
                val dayResults = BoundedIntParser(2, IntRange(1, 31)).invoke(seq, dayIndex) as ParseResult
                val dateEndIndex = dayResults.position
                val day = (dayResults.value as Number).toInt()

                return ParseResult(dateEndIndex, ParsedDate(year, month, day))
            }
            14 -> {
                // Reads a time as hours, minutes and seconds with optional colons, an optional
                // fraction and a required offset through kind 16. Tracing "10:30:15.5Z": hours end
                // at 2, minutes at 5, seconds at 8, the separator moves to 9, kind 11 turns "5"
                // into 500000000 ending at 10, and the offset is read from there.
                val seq = first as String
                val index = second as Int


                // The ranges admit an hour of 24 and a second of 60.
                val hoursResponse = BoundedIntParser(2, IntRange(0, 24)).invoke(seq, index) as ParseResult
                val hourEndIndex = hoursResponse.position
                val hour = (hoursResponse.value as Number).toInt()

                // Each colon is optional here: a ParseException leaves the position where the
                // previous number ended.
                fun twoPointsRemover(): ParseResult {
                    return try {
                        val ia = hourEndIndex
                        SharedUtils.requireInBounds(ia, 1, seq)
                        val chr = seq[ia]
                        if (chr != ':') {

                            throw ParseException(ia, seq, "expected `:` found `$chr`")
                        } else ParseResult(ia + 1, chr)
                    } catch (e: ParseException) {
                        ParseResult(hourEndIndex, null)
                    }
                }

                val twoPIndex = twoPointsRemover().position
                val minutesResponse = BoundedIntParser(2, IntRange(0, 59)).invoke(seq, twoPIndex) as ParseResult
                val minutesEndIndex = minutesResponse.position
                val minutes = (minutesResponse.value as Number).toInt()

                fun twoPointsRemo2(): ParseResult {
                    return try {
                        val ia = minutesEndIndex
                        SharedUtils.requireInBounds(ia, 1, (seq))
                        val chr = seq[ia]
                        if (chr != ':') {

                            throw ParseException(ia, seq, "expected `:` found `$chr`")
                        } else ParseResult(ia + 1, chr)
                    } catch (e: ParseException) {
                        ParseResult(minutesEndIndex, null)
                    }
                }

                val tpRemovedIndex2 = twoPointsRemo2().position
                val secondsResult = BoundedIntParser(2, IntRange(0, 60)).invoke(seq, tpRemovedIndex2) as ParseResult
                val secondsEndIndex = secondsResult.position
                val seconds = (secondsResult.value as Number).toInt()

                // ParserFunction(".,", 2) consumes the separator; if it or kind 11 throws
                // ParseException, the whole fraction is dropped, the position stays at the seconds
                // end and the value is null.
                val fracsecsResultElement = ParserFunction(".,", 2)
                val fracSecProcessor = ParseStep(11)

                fun mills2(): ParseResult {
                    return try {
                        val ia = secondsEndIndex
                        val dopped = fracsecsResultElement.invoke(seq, ia) as ParseResult
                        fracSecProcessor.invoke(seq, dopped.position) as ParseResult
                    } catch (e: ParseException) {
                        ParseResult(
                            secondsEndIndex,
                            null
                        )
                    }
                }

                val millsResult = mills2()
                val frIndex = millsResult.position
                // mills holds kind 11's nine-digit scaled value, or 0 when there is no fraction.
                val mills = ((millsResult.value ?: 0) as Number).toInt()

                // No try/catch around the offset, so a time without a recognizable offset fails
                // with kind 16's ParseException.
                val offset = ParseStep(16).invoke(seq, frIndex) as ParseResult


                return ParseResult(
                    offset.position,
                    ParsedTime(hour, minutes, seconds, mills, (offset.value as Number).toInt())
                )
            }
            15 -> {
                // Reads hours, a required colon, minutes, optional seconds and an optional
                // fraction, then runs SpaceSkipper and reads a required zone through kind 17.
                // Unlike kind 14, the first colon is mandatory and the fraction separator set
                // holds only '.'.
                val seq = first as String
                val index = second as Int

                val hoursResponse = BoundedIntParser(2, IntRange(0, 24)).invoke(seq, index) as ParseResult
                val hourEndIndex = hoursResponse.position
                val hour = (hoursResponse.value as Number).toInt()

                // Not wrapped in try/catch: a missing colon after the hours ends the parse with a
                // ParseException.
                fun twoPointsRemo(): ParseResult {
                    val ia = hourEndIndex
                    SharedUtils.requireInBounds(ia, 1, seq)
                    val chr = seq[ia]
                    if (chr != ':') {

                        throw ParseException(ia, seq, "expected `:` found `$chr`")
                    }
                    return ParseResult(ia + 1, chr)
                }

                val twoPIndex = twoPointsRemo().position
                val minutesResponse = BoundedIntParser(2, IntRange(0, 59)).invoke(seq, twoPIndex) as ParseResult
                val minutesEndIndex = minutesResponse.position
                val minutes = (minutesResponse.value as Number).toInt()

                // seconds are optional and default to zero
                fun twoPointsRemo2(): ParseResult {
                    // The length check comes first, so input ending right after the minutes is
                    // never indexed past its end, and seconds are read only when a ':' is present.
                    if (minutesEndIndex < seq.length && seq[minutesEndIndex] == ':') {
                        val ia = minutesEndIndex
                        SharedUtils.requireInBounds(ia, 1, seq)
                        val chr = seq[ia]
                        if (chr != ':') {

                            throw ParseException(ia, seq, "expected `:` found `$chr`")
                        }
                        return BoundedIntParser(2, IntRange(0, 60)).invoke(seq, ia + 1) as ParseResult
                    }

                    return ParseResult(
                        minutesEndIndex,
                        0
                    )
                }

                val secondResponse = twoPointsRemo2()
                val secondEndIndex = secondResponse.position
                val seconds = (secondResponse.value as Number).toInt()

                val fracsecsResultElement = ParserFunction(".", 2)
                val fracSecProcessor: ParseStep = ParseStep(11)

                fun mills2(): ParseResult {
                    return try {
                        val ia = secondEndIndex
                        val dopped = fracsecsResultElement.invoke(seq, ia) as ParseResult
                        fracSecProcessor.invoke(seq, dopped.position) as ParseResult
                    } catch (e: ParseException) {
                        ParseResult(
                            secondEndIndex,
                            null
                        )
                    }
                }

                val millsResult = mills2()
                val fracSecIndex = millsResult.position
                val mills = ((millsResult.value ?: 0) as Number).toInt()

                val parser = SpaceSkipper.instance
                val dopped2 = parser.invoke(seq, fracSecIndex) as ParseResult
                // The zone starts after whatever SpaceSkipper consumed, and kind 17 throws when
                // none of its forms match.
                val offsetResponse = ParseStep(17).invoke(seq, dopped2.position) as ParseResult
                val offsetEndIndex = offsetResponse.position

                return ParseResult(
                    offsetEndIndex,
                    ParsedTime(hour, minutes, seconds, mills, (offsetResponse.value as Number).toInt())
                )
            }
            16 -> {
                // Tries the Z/z form through MappedFunction, then the signed form of kind 18; the
                // first alternative that does not throw ParseException wins.
                val seq = first as String
                val index = second as Int

                try {
                    // This local first shadows the parameter, whose value is already in seq.
                    val first = MappedFunction(4, ParserFunction("Zz", 2), DispatchFunction(0x1b))
                    val alternatives = arrayOf<(String, Int) -> Any?>(first, ParseStep(18))
                    var resultAlt: ParseResult? = null
                    for (parse in alternatives) {
                        try {
                            resultAlt = parse(seq, index) as ParseResult
                            break
                        } catch (e: ParseException) {
                            // try the next alternative
                        }
                    }
                    // The inner "no alternatives matched" exception is caught by the enclosing
                    // catch at once and replaced.
                    if (resultAlt != null) {
                        return resultAlt
                    } else {
                        throw ParseException(index, seq, "no alternatives matched")
                    }
                } catch (e: ParseException) {
                    // Any ParseException from the alternatives is rethrown with this message at
                    // the offset's start index, not where an alternative failed; other exception
                    // types pass through.
                    throw ParseException(
                        index,
                        seq,
                        "invalid timezone offset; expected `Z|z` or `(+-)HH:MM`",
                    )
                }
            }
            17 -> {
                // Same scheme as kind 16, but the first alternative accepts the names in cs
                // through AlternativesFunction and DispatchFunction(0x1c), and the fallback is
                // again kind 18.
                val seq = first as String
                val index = second as Int

                try {
                    // UTC sits ahead of UT, the literal it begins with.
                    val cs = arrayOf<(String, Int) -> Any?>(
                        ParserFunction("GMT", 1),
                        ParserFunction("UTC", 1),
                        ParserFunction("UT", 1),
                        ParserFunction("Z", 1),
                    )

                    val first = MappedFunction(4, AlternativesFunction(cs, 13), DispatchFunction(0x1c))
                    val alternatives = arrayOf<(String, Int) -> Any?>(first, ParseStep(18))
                    var resultAlt: ParseResult? = null
                    for (parser in alternatives) {
                        try {
                            resultAlt = parser(seq, index) as ParseResult
                            break
                        } catch (e: ParseException) {
                            // try the next alternative
                        }
                    }
                    if (resultAlt != null) {
                        return resultAlt
                    } else {
                        throw ParseException(index, seq, "no alternatives matched")
                    }
                } catch (e: ParseException) {
                    // As in kind 16, every ParseException collapses into this one message at
                    // index.
                    throw ParseException(
                        index,
                        seq,
                        "invalid timezone offset; expected `GMT` or `(+-)HHMM`",
                    )
                }
            }
            else -> {
                // Signed offset reached as kind 18: a required '+' or '-', hours 0..24, an
                // optional colon and minutes 0..59, returned as a signed count of seconds.
                val seq = first as String
                val index = second as Int

                fun signRemover(): ParseResult {
                    // '+' is tried before '-'; when neither matches, the step throws, so the sign
                    // is required.
                    val cs = arrayOf<(String, Int) -> Any?>(CharParser('+'), CharParser('-'))
                    var result: ParseResult? = null
                    for (parser in cs) {
                        try {
                            result = parser(seq, index) as ParseResult
                            break
                        } catch (e: ParseException) {
                            // try the next alternative
                        }
                    }
                    if (result != null) {
                        val chr = result.value as Char

                        // Any value but '-' maps to +1.
                        val sign = (if (chr == '-') -1 else 1)
                        return ParseResult(result.position, sign)
                    } else {
                        throw ParseException(index, seq, "no alternatives matched")
                    }
                }

                val signResultElement = signRemover()
                val signCurrIndex = signResultElement.position
                val sign = (signResultElement.value as Number).toInt()

                val hoursResponse = BoundedIntParser(2, IntRange(0, 24)).invoke(seq, signCurrIndex) as ParseResult
                val hourEndIndex = hoursResponse.position
                val hour = (hoursResponse.value as Number).toInt()


                fun twoPointsRemoverOrNull(): ParseResult {
                    return try {
                        val ia = hourEndIndex
                        SharedUtils.requireInBounds(ia, 1, seq)
                        val chr = seq[ia]
                        if (chr != ':') {

                            throw ParseException(ia, seq, "expected `:` found `$chr`")
                        } else ParseResult(ia + 1, chr)
                    } catch (e: ParseException) {
                        ParseResult(hourEndIndex, null)
                    }
                }

                val twoPIndex = twoPointsRemoverOrNull().position

                fun minutesResultOrZero(): ParseResult {
                    // Minutes are attempted whenever input remains, so "+05" at the end gives 0
                    // minutes, while any trailing text after the hours is handed to the minutes
                    // parser.
                    return if (twoPIndex < seq.length) {
                        val minutesResponse = BoundedIntParser(2, IntRange(0, 59)).invoke(seq, twoPIndex) as ParseResult
                        minutesResponse
                    } else {
                        ParseResult(
                            twoPIndex,
                            0
                        )
                    }
                }

                val minutesResponseOrNull = minutesResultOrZero()
                val minutesEndIndex = minutesResponseOrNull.position
                val minutes = (minutesResponseOrNull.value as Number).toInt()

                // "-05:30" gives sign -1, hour 5 and minutes 30, so (30 * 60 + 5 * 3600) * -1 =
                // -19800 with position 6; "+0530" gives 19800 with position 5.
                val offsetInSeconds = (minutes * 60 + hour * 3600) * sign
                return ParseResult(minutesEndIndex, offsetInSeconds)

            }
        }
    }
}
