package com.galmebex.tools.snslogin.viewmodel

import app.datetime.ParseResult
import app.datetime.ParseException
import app.datetime.SharedUtils

import com.galmebex.tools.snslogin.task.BlogApiService

import kotlin.coroutines.Continuation

/**
 * Type 0 loads a nickname, type 1 matches the whole literal, and any other type matches one
 * character from literal. Arguments are cast unchecked, so wrong types throw ClassCastException.
 */
class ParserFunction(
    private val literal: String,
    private val type: Int
): (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        return when(type) {
            // loads the blog nickname for the account held in literal
            // (p1 is the coroutine scope, p2 the continuation the nickname is resumed with)
            0 -> {
                val load: suspend (String?) -> String = BlogApiService::getBlogNickname
                @Suppress("UNCHECKED_CAST")
                (load as (String?, Continuation<String>) -> Any?)(literal, p2 as Continuation<String>)
            }

            // input: String, position: Int -> matches the whole literal at the position
            1 -> {
                val input = p1 as String
                val at = p2 as Int
                // The loop reads input up to at + literal.length - 1, so the range is checked
                // before it starts.
                SharedUtils.requireInBounds(at, literal.length, input)

                for (i in literal.indices) {
                    val input2 = input[at + i]
                    val literal2 = literal[i]

                    if (input2 != literal2) {
                        throw ParseException(
                            at,
                            input,
                            "expected `${literal}` found `${input.substring(at, at + literal.length)}`"
                        )
                    }
                }
                // The result holds the position after the match and the literal, e.g. literal
                // "abc" at 2 gives 5.
                ParseResult(at + literal.length, literal)
            }

            // input: String, position: Int -> matches one character of the literal at the position
            else -> {
                val input = p1 as String
                val at = p2 as Int
                SharedUtils.requireInBounds(at, 1, input)

                val someChar = input[at]

                var result : ParseResult? = null
                // literal acts as a set of allowed characters and the first equal one wins, e.g.
                // literal "+-" with '-' at 4 gives position 5 and '-'.
                for (j in literal.indices) {
                    val literal1 = literal[j]
                    if (literal1 == someChar) {
                        result = ParseResult(at + 1, literal1)
                        break
                    }
                }
                // No match throws with the position and the character found.
                result ?: throw ParseException(at, input, "expected one of `$literal` found $someChar")
            }

        }
    }

}
