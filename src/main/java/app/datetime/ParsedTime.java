/*
 * Immutable hour, minute, second, nanoseconds and offset in seconds, compared on all five fields
 * with no range checks.
 */
package app.datetime;

import androidx.annotation.Nullable;

public final class ParsedTime {
    public final int hour;
    public final int minute;
    public final int second;
    public final int nanos;
    public final int offsetSeconds;

    public ParsedTime(int hour, int minute, int second, int nanos, int offsetSeconds) {
        this.hour = hour;
        this.minute = minute;
        this.second = second;
        this.nanos = nanos;
        this.offsetSeconds = offsetSeconds;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ParsedTime)) return false;
        ParsedTime that = (ParsedTime) obj;
        return hour == that.hour && minute == that.minute && second == that.second && nanos == that.nanos && offsetSeconds == that.offsetSeconds;
    }

    @Override
    public int hashCode() {
        // Example: hour 1 with the other fields 0 gives 31^4 = 923521, while hour 0 and minute 1
        // give 31^3 = 29791.
        int result = Integer.hashCode(hour);
        result = 31 * result + minute;
        result = 31 * result + second;
        result = 31 * result + nanos;
        result = 31 * result + offsetSeconds;
        return result;
    }

    @Override
    public String toString() {
        // The labels are shortened (min, sec, ns, offsetSec) and differ from the field names.
        return "ParsedTime(hour=" + hour +
                ", min=" + minute +
                ", sec=" + second +
                ", ns=" + nanos +
                ", offsetSec=" + offsetSeconds +
                ')';
    }
}
