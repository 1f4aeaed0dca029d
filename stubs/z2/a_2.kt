// Stand-in for a renamed internal of androidx.sqlite (a connection over a wrapped database, a the database) (used by
// kinds of app.news.list.VersatileHolder that the program does not construct).
package z2

class a_2(@JvmField val a: y2.c_2)
