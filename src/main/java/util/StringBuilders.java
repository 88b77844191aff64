package util;

/**
 * Small StringBuilder helpers shared by the URI builders.
 */
public final class StringBuilders {

    private StringBuilders() {
    }

    /**
     * Removes the last count characters of sb, e.g. the separator after the last item of a list.
     */
    public static StringBuilder deleteTrailing(int count, StringBuilder sb) {
        sb.setLength(sb.length() - count);
        return sb;
    }

    /** A builder holding first and second, to append more to. */
    public static StringBuilder of(String first, String second) {
        return new StringBuilder(first).append(second);
    }
}
