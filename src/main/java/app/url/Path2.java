package app.url;

/**
 * Path URI part with a shared instance built from 1, printed as "Path".
 */
public final class Path2 extends UriPart {
    public static final Path2 instance = new Path2(1);

    @Override
    public final String toString() {
        return "Path";
    }

    public Path2(int i) {
        super(i);
    }
}
