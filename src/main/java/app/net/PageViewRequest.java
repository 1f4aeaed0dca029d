package app.net;

/**
 * A page-view record: one GET of the given URL whose reply is not read.
 */
public final class PageViewRequest {

    public final String url;

    public PageViewRequest(String url) {
        this.url = url;
    }
}
