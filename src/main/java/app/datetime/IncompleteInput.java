/*
 * A single shared parse result for input that ended too early; with no equals override, instances
 * compare by identity against INSTANCE.
 */
package app.datetime;

import parser.ParseResult;

public final class IncompleteInput extends ParseResult {

    public static final IncompleteInput INSTANCE = new IncompleteInput();

    @Override
    public String toString() {
        return "incomplete input";
    }

}
