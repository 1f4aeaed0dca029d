/*
 * Serves both as a failure result naming the literal that was expected and as a span callback that
 * tests a range of input against that literal.
 */
package parsing.matchers

import android.text.TextUtils
import spans.SpanCallback
import spans.SpanMetadata

class ExpectedStringResult(val expectedString: String, val kind: Int) : BannerImageCallback, SpanCallback {

    constructor(expected: String) : this(expected, 0)

    override fun describeExpected(): String = "expected '$expectedString'"

    override fun consume(
        input: CharSequence,
        startIndex: Int,
        endIndex: Int,
        state: SpanMetadata,
    ): Boolean {
        // A match flags the state and returns false; for flags 11 the new value is 3 or 4, which
        // gives 7.
        if (TextUtils.equals(input.subSequence(startIndex, endIndex), expectedString)) {
            // Keeps the two low flag bits and sets bit 2.
            state.flags = (state.flags and 3) or 4
            return false
        }
        return true
    }

    override fun getResult(): Any = this

    /**
     * Only kind 2 wraps the text in angle brackets; the one-argument constructor uses kind 0.
     */
    override fun toString(): String = when (kind) {
        2 -> "<$expectedString>"
        else -> super.toString()
    }
}
