/*
 * Matches input in one of two modes chosen by the constructor. One mode matches a literal string
 * of fixed length. The other reads one to nine digits and stores them as a FractionValue holding
 * their integer value and their count. Both modes return null when the input matches and the
 * setter reports nothing, and a failure result otherwise, with setter conflicts wrapped in
 * ConflictError.
 */
package parsing.matchers

import numbers.FractionValue
import results.ConflictError
import setters.FractionSetter

class StringMatcher : WaitClickListener {

    val kind: Int
    val value: Any

    constructor(string: String) : super(
        length = string.length,
        name = "the predefined string $string",
    ) {
        kind = 0
        value = string
    }

    constructor(setter: FractionSetter, name: String) : super(
        length = null,
        name = name,
    ) {
        kind = 1
        value = setter
    }

    override fun matchValue(
        receiver: Any?,
        input: CharSequence,
        startIndex: Int,
        endIndex: Int,
    ) : BannerImageCallback? = when (kind) {
        0 -> {
            // Any difference, including a difference in length, returns an ExpectedStringResult
            // naming the literal.
            val expected = value as String
            if (input.subSequence(startIndex, endIndex).toString() == expected)
                null
            else ExpectedStringResult(expected)
        }

        else -> {
            val inputLength = endIndex - startIndex
            val minInputLength = 1
            // A limit of nine digits keeps the sum below Int's maximum, since 999999999 is less
            // than 2147483647.
            val maxInputLength = 9

            when {
                inputLength < minInputLength -> LoginCallback(minInputLength, 0)
                inputLength > maxInputLength -> LoginCallback(maxInputLength, 1)
                else -> {
                    var int = 0
                    // Leading zeros still count through the length: input 05 gives
                    // FractionValue(5, 2), while 5 gives FractionValue(5, 1).
                    for (index in startIndex until endIndex) {
                        int = int * 10 + (input[index] - '0')
                    }

                    (value as CategoryType).assign(
                        receiver,
                        FractionValue(int, inputLength),
                    )?.let { ConflictError(it) }
                }
            }
        }
    }
}
