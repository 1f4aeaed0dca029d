// Stand-in for a renamed internal of WorkManager's work spec queries (used by kinds of androidx.lifecycle.e1 that the program does not construct): a lookup and a change of work specs.
package workdb

interface WorkSpecLookup

interface WorkSpecChange
