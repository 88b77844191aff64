package app.data;

import android.util.Log;

/**
 * Text helpers of the LOLa login error codes and the log of the LOLa client's operations.
 */
public final class DataConverter {
    private static final String TAG = "LOLa";

    private DataConverter() {
    }

    /**
     * The code shown with an error: the operation's vendor code, the category, the two-digit
     * filter and the title, e.g. vendor "03", category "01", filter 51, title "00" give
     * "03015100".
     */
    public static String composeCode(int filter, String vendorCode, String category, String title) {
        return vendorCode + category + String.format(java.util.Locale.ROOT, "%02d", filter) + title;
    }

    /**
     * The error text followed by its code in parentheses.
     */
    public static String withCode(String text, String code) {
        return text + "(" + code + ")";
    }

    /**
     * Logs the outcome (status, 0 for success) of a LOLa client operation.
     */
    public static void log(int status, String operation, String step, String detail) {
        Log.d(TAG, "operation=" + operation + " step=" + step + " status=" + status + " " + detail);
    }
}
