package range;

/**
 * 規制の適用日付範囲: start and end as the strings the regulation data gives (null when unset).
 */
public final class DateRange {

    private final String mStart;
    private final String mEnd;

    public DateRange() {
        this(null, null);
    }

    public DateRange(String start, String end) {
        mStart = start;
        mEnd = end;
    }

    public DateRange(DateRange range) {
        this(range.mStart, range.mEnd);
    }

    public String getStart() {
        return mStart;
    }

    public String getEnd() {
        return mEnd;
    }
}
