// Stand-in for a renamed class of the Kotlin standard library (its array deque): handed on to the served
// kotlin.collections.ArrayDeque (used by kinds of app.news.list.VersatileHolder that the program does not construct).
package hh

typealias j_2<E> = kotlin.collections.ArrayDeque<E>
