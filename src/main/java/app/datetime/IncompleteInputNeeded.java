/*
 * Parse result that carries a count and is compared and hashed by that count alone.
 */
package app.datetime;

import androidx.annotation.Nullable;

import parser.ParseResult;

public final class IncompleteInputNeeded extends ParseResult {

    public final int count;

    public IncompleteInputNeeded(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        // For count 3 this gives "incomplete input needed (3)".
        return "incomplete input needed (" + count + ')';
    }

    @Override
    public int hashCode() {
        return Integer.hashCode(count);
    }

    @Override
    public boolean equals(@Nullable Object that) {
        // Instances with equal counts are equal, which matches hashCode using only count.
        if (this == that) return true;
        if (!(that instanceof IncompleteInputNeeded)) return false;
        IncompleteInputNeeded other = (IncompleteInputNeeded) that;
        return this.count == other.count;
    }

}
