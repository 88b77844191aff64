package range;

/**
 * 規制の適用時刻範囲: start and end as the strings the regulation data gives (null when unset).
 */
public final class TimeRange {

    private final String mStart;
    private final String mEnd;

    public TimeRange() {
        this(null, null);
    }

    public TimeRange(String start, String end) {
        mStart = start;
        mEnd = end;
    }

    public TimeRange(TimeRange range) {
        this(range.mStart, range.mEnd);
    }

    public String getStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }
}
