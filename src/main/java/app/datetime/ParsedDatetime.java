/*
 * Immutable date-time made of eight int fields and compared field by field. Nothing checks ranges,
 * so any ints are stored as given.
 */
package app.datetime;

import androidx.annotation.Nullable;

public final class ParsedDatetime {

    public final int year;
    public final int month;
    public final int day;
    public final int hour;
    public final int minute;
    public final int second;
    public final int nanos;
    /**
     * Stored as a plain count of seconds; this class never applies it to the other fields.
     */
    public final int offsetSeconds;

    public ParsedDatetime(int year, int month, int day, int hour, int minute, int second, int nanos, int offsetSeconds) {
        this.year = year;
        this.month = month;
        this.day = day;
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.nanos = nanos;
        this.offsetSeconds = offsetSeconds;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ParsedDatetime)) return false;
        ParsedDatetime that = (ParsedDatetime) obj;
        return year == that.year && month == that.month && day == that.day &&
                hour == that.hour && minute == that.minute && second == that.second &&
                nanos == that.nanos && offsetSeconds == that.offsetSeconds;
    }

    @Override
    public int hashCode() {
        // The same multiply-by-31 chain as ParsedDate, run over all eight fields. int overflow
        // wraps silently, which does no harm in a hash. Example: year 1 with every other field 0
        // gives 31^7 = 27512614111, which wraps to 1742810335.
        int result = Integer.hashCode(year);
        result = 31 * result + month;
        result = 31 * result + day;
        result = 31 * result + hour;
        result = 31 * result + minute;
        result = 31 * result + second;
        result = 31 * result + nanos;
        result = 31 * result + offsetSeconds;
        return result;
    }

    @Override
    public String toString() {
        // The labels are shortened (min, sec, ns, offsetSec) and differ from the field names.
        return "ParsedDatetime(year=" + year +
                ", month=" + month +
                ", day=" + day +
                ", hour=" + hour +
                ", min=" + minute +
                ", sec=" + second +
                ", ns=" + nanos +
                ", offsetSec=" + offsetSeconds +
                ')';
    }
}
