package app.check;

/**
 * Text checks of the LOLa login code.
 */
public final class TextChecks {
    private TextChecks() {
    }

    /**
     * Non-null and not empty.
     */
    public static boolean hasText(String text) {
        return text != null && !text.isEmpty();
    }
}
