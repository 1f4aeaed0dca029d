package app.url;

/**
 * URI authority part; the caller supplies the integer passed to UriPart.
 */
public final class Authority extends UriPart {
    public Authority(int i) {
        super(i);
    }
}
