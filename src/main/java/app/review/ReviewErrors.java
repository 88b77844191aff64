/*
 * Two static tables keyed by the same integer codes -1, -2 and -100: messages gives advice text
 * and errorCodes gives the constant name. A new code must go into both maps, and a code that is
 * missing looks up as null.
 */
package app.review;

import java.util.HashMap;

public final class ReviewErrors {
    public static final HashMap messages;
    public static final HashMap errorCodes;

    static {
        HashMap hashMap = new HashMap();
        messages = hashMap;
        HashMap hashMap2 = new HashMap();
        errorCodes = hashMap2;
        hashMap.put(-1, "The Play Store app is either not installed or not the official version.");
        hashMap.put(-2, "Call first requestReviewFlow to get the ReviewInfo.");
        hashMap.put(-100, "Retry with an exponential backoff. Consider filing a bug if fails consistently.");

        hashMap2.put(-1, "PLAY_STORE_NOT_FOUND");
        hashMap2.put(-2, "INVALID_REQUEST");
        hashMap2.put(-100, "INTERNAL_ERROR");
    }
}
