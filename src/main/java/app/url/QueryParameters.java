/*
 * Query-parameter URI part with a shared instance built from 2, whose toString gives
 * "QueryParameters".
 */
package app.url;

public final class QueryParameters extends UriPart {
    public static final QueryParameters instance = new QueryParameters(2);

    @Override
    public final String toString() {
        return "QueryParameters";
    }

    public QueryParameters(int i) {
        super(i);
    }
}
