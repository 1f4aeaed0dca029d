/*
 * Immutable year, month and day with value equality; the constructor stores the numbers without
 * any range check.
 */
package app.datetime;

import androidx.annotation.Nullable;

public final class ParsedDate {
    public final int year;
    public final int month;
    public final int day;

    public ParsedDate(int year, int month, int day) {
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ParsedDate)) return false;
        ParsedDate that = (ParsedDate) obj;
        return year == that.year && month == that.month && day == that.day;
    }

    @Override
    public int hashCode() {
        // Example: year 1, month 2, day 3 give (1*31 + 2)*31 + 3 = 1026.
        int result = Integer.hashCode(year);
        result = 31 * result + month;
        result = 31 * result + day;
        return result;
    }

    @Override
    public String toString() {
        return "ParsedDate(year=" + year + ", month=" + month + ", day=" + day + ')';
    }
}
