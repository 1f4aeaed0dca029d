/*
 * Plain holder of a count, an index and an enabled flag.
 */
package app.news.list;

public final class TabSelection {
    public int count;
    public int index;
    public boolean enabled;
}
