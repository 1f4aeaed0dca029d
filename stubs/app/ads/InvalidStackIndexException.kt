// Stand-in for a renamed internal of the Google Mobile Ads SDK (the error of a stack read outside its filled range)
// (used by kinds of app.news.list.VersatileHolder that the program does not construct).
package app.ads

class InvalidStackIndexException : RuntimeException("Stack index out of range")
