// Stand-in for a renamed internal of a served library's loader (used by kinds of app.util2.SharedHelper that the program does not construct).
package functions

interface Loader
