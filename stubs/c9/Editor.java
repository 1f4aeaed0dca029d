// Stand-in for coil's disk cache editor under a renamed package: the program's copy of the cache entry
// (app.cache.Entry) only holds its current editor, so the type has no members.
package c9;

public final class Editor {
}
