// Stand-in for a renamed internal of the Google Mobile Ads SDK (the error of a push onto a full stack; code tells the
// kind of limit) (used by kinds of app.news.list.VersatileHolder that the program does not construct).
package app.ads

class StackLimitException(@JvmField val code: Int) : RuntimeException("Stack limit reached ($code)")
