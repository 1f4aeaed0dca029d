// Stand-in for the entry of Glide's package-private grouped linked map (bitmap pool keys; not
// accessible in the served glide 4.16.0). Used by app.util2.SharedHelper (kind 21: putLast,
// removeLast, pollEntry, toString).
package bitmappool;

import java.util.List;

/** One key of the map, its values (a stack) and its neighbours in the map's circular list. */
public class LinkedEntry {
    public final Object key;
    public List<Object> values;
    public LinkedEntry next;
    public LinkedEntry prev;

    /** A new entry links only to itself. */
    public LinkedEntry(Object key) {
        this.key = key;
        this.next = this;
        this.prev = this;
    }
}
