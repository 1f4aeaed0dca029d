/*
 * Routes one argument to a behaviour picked by the integer id. Each branch first casts the
 * argument to the type it expects, then returns a bound reference, a string, a parse result, a
 * database read or Unit. Branches 15 to 22 treat a MutableList as a stack of JSON reader states
 * whose top is the last element, and push, replace or pop that top. Branch 3 returns another
 * instance with id 5.
 */
package app.flags

import app.builders.GroupBuilder
import app.builders.GroupScope
import app.builders.ItemBuilder
import app.builders.SectionBuilder
import app.config.Configuration
import app.coroutines.ContextDispatcher
import app.dsl.RootBuilder
import app.engine.EngineConfig
import app.json.JsonReadState
import app.nodes.Node
import app.refs.BoundReference
import app.sqlite.Statement
import app.stack.Stacks
import app.text.Patterns
import kotlin.coroutines.CoroutineContext

/**
 * Single-argument function whose behaviour is selected by [id].
 */
class DispatchFunction(val id: Int) : (Any?) -> Any? {

    // Bound-receiver form; no branch reads the receiver.
    constructor(receiver: Any?, id: Int) : this(id)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        // Every branch casts value before anything else, so a wrong argument type throws
        // ClassCastException even where the result ignores it, as in 5 and 24 to 27. Ids with no
        // branch, negatives included, reach else, which needs a String and returns 0.
        return when (id) {
            0 -> {
                val builder = value as RootBuilder
                BoundReference(builder.target(), 11)
            }
            1 -> {
                val builder = value as SectionBuilder
                BoundReference(builder.section, 12)
            }
            2 -> {
                val builder = value as ItemBuilder
                BoundReference(builder.item, 13)
            }
            3 -> {
                val builder = value as GroupBuilder
                // The result is an id-5 function, which only checks that its argument is a
                // GroupScope and returns Unit.
                DispatchFunction(builder.group, 5)
            }
            4 -> {
                val entry = value as Map.Entry<*, *>
                val key = entry.key as String
                var shown = entry.value
                // Only object arrays are expanded: key "a" with arrayOf(1, 2) gives "a : [1, 2]".
                // Other values use their own toString.
                if (shown is Array<*>) {
                    shown = shown.contentToString()
                }
                "$key : $shown"
            }
            5 -> {
                value as GroupScope
                Unit
            }
            6 -> (value as Sequence<*>).iterator()
            7 -> value == null
            8 -> {
                value as Configuration
                throw NotImplementedError()
            }
            9 -> (value as Statement).step()
            10 -> {
                val statement = value as Statement
                buildList {
                    // step returns true while a row is available. Column 0 is read as a Long and
                    // narrowed to Int for each row, in row order.
                    while (statement.step()) {
                        add(statement.getLong(0).toInt())
                    }
                }
            }
            11 -> (value as Node).javaClass.simpleName
            12 -> value as String
            13 -> {
                val text = value as String
                // "12" parses directly to 12. "12.7" fails the Int parse, is read as a Double and
                // truncated to 12. Text that is not a number throws NumberFormatException.
                text.toIntOrNull() ?: text.toDouble().toInt()
            }
            14 -> {
                val text = value as String
                // The same fallback applied to Long: "9.9" gives 9.
                text.toLongOrNull() ?: text.toDouble().toLong()
            }
            // Pushes the state for the start of an array. The matching pop is branch 20 or 21.
            15 -> {
                (value as MutableList<Any?>).add(JsonReadState.ArrayFirstValueOrEnd)
                Unit
            }
            16 -> {
                (value as MutableList<Any?>).add(JsonReadState.ObjectFirstKeyOrEnd)
                Unit
            }
            17 -> {
                // Overwrites the top state so that later array values take the next-value path.
                Stacks.replaceLast(value as MutableList<Any?>, JsonReadState.ArrayNextValueOrEnd)
                Unit
            }
            // Wraps the text in backticks: a b becomes `a b`.
            18 -> "`" + (value as String) + "`"
            19 -> {
                Stacks.replaceLast(value as MutableList<Any?>, JsonReadState.ObjectNextKeyOrEnd)
                Unit
            }
            // Pops the top state. removeLast throws NoSuchElementException on an empty stack.
            20 -> {
                (value as MutableList<Any?>).removeLast()
                Unit
            }
            21 -> {
                (value as MutableList<Any?>).removeLast()
                Unit
            }
            22 -> {
                Stacks.replaceLast(value as MutableList<Any?>, JsonReadState.ObjectFieldValue)
                Unit
            }
            23 -> {
                // Yields null when the element is null or is not a ContextDispatcher.
                val element = value as CoroutineContext.Element?
                element as? ContextDispatcher
            }
            24 -> {
                value as String
                true
            }
            25 -> {
                value as EngineConfig
                Unit
            }
            26 -> {
                value as EngineConfig
                Unit
            }
            27 -> {
                value as Char
                Patterns.pattern
                0
            }
            else -> {
                value as String
                0
            }
        }
    }
}
