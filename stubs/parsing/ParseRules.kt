// Stand-in for a renamed internal of kotlinx-datetime's format parser operations (used by kinds of types.DispatchLambda that the program does not construct): a run of digits and a constant text.
package parsing

class DigitsRule(val minDigits: Int, val maxDigits: Int, val name: String) {
    fun describe(): String = "$name ($minDigits..$maxDigits digits)"
}

class ConstantRule(val text: String)
