// Stand-in for a renamed internal of OkHttp's journaled disk cache (used by kinds of app.dispatch3.DispatchingFunction that the program does not construct): whether writing its journal failed.
package app.diskcache

class JournaledDiskCache {
    var hasWriteErrors = false
}
