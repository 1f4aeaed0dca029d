package app.url;

/**
 * Fragment URI part with a shared instance built from 4, printed as "Fragment".
 */
public final class Fragment2 extends UriPart {
    public static final Fragment2 instance = new Fragment2(4);

    @Override
    public final String toString() {
        return "Fragment";
    }

    public Fragment2(int i) {
        super(i);
    }
}
