/*
 * Empty interface; FeedScrollListener casts its implementer to MainActivity.
 */
package app.feed2;

public interface ScrollCallback
{
}
