// Stand-in for a renamed internal of a newer androidx.room (the file lock that app.sync.LockRegistry
// creates beside its thread lock); the served room 2.5 has no such class, and only its constructor is called.
package holder;

public final class AdapterHolder {
    public final String name;

    public AdapterHolder(String name) {
        this.name = name;
    }
}
