/*
 * Holds the preset error codes as shared static constants, each built once in the static
 * initializer. Login codes (LolaErrorCode) and storage codes (LolaStorageErrorCode) take the same
 * constructor arguments in order: a two-character group, a numeric filter, a message string stored
 * in the code field, and a short suffix stored as the title. The fromException methods of both
 * classes return these exact instances, so identity comparison holds for their results. Constants
 * that differ only in their suffix share the same message text.
 */
package app.lola.error;

public final class LolaErrorCodes {
    /**
     * Declaration order does not matter here. Every final field must be assigned exactly once in
     * the static block below, or the class does not compile.
     */
    public static final LolaErrorCode LOGIN_01_51_05;
    public static final LolaErrorCode LOGIN_01_51_06;
    public static final LolaErrorCode LOGIN_01_51_07;
    public static final LolaErrorCode LOGIN_01_51_08;
    public static final LolaErrorCode LOGIN_01_51_09;
    public static final LolaErrorCode LOGIN_01_51_10;
    public static final LolaErrorCode LOGIN_01_51_11;
    public static final LolaErrorCode LOGIN_01_51_12;
    public static final LolaErrorCode LOGIN_01_53_00;
    public static final LolaErrorCode LOGIN_01_53_01;
    public static final LolaErrorCode LOGIN_01_55;
    public static final LolaErrorCode LOGIN_01_56;
    public static final LolaErrorCode LOGIN_02_52;
    public static final LolaErrorCode LOGIN_02_51_SERVER_CLOCK_CHANGED;
    public static final LolaErrorCode LOGIN_02_51_CLOCK_CHANGED;
    public static final LolaErrorCode LOGIN_02_51_SYSTEM_ERROR;
    /**
     * LolaStorageErrorCode.fromException draws its results from the STORAGE_01 entries declared
     * here.
     */
    public static final LolaStorageErrorCode STORAGE_00_0;
    public static final LolaStorageErrorCode STORAGE_00_3;
    public static final LolaStorageErrorCode STORAGE_00_4;
    public static final LolaStorageErrorCode STORAGE_01_7;
    public static final LolaStorageErrorCode STORAGE_01_8;
    public static final LolaStorageErrorCode STORAGE_01_9_01;
    public static final LolaStorageErrorCode STORAGE_01_9_02;
    public static final LolaStorageErrorCode STORAGE_01_9_03;
    public static final LolaStorageErrorCode STORAGE_01_9_04;
    public static final LolaStorageErrorCode STORAGE_01_9_05;
    public static final LolaStorageErrorCode STORAGE_01_10;
    public static final LolaErrorCode LOGIN_00_0;
    public static final LolaErrorCode LOGIN_00_51_00;
    public static final LolaErrorCode LOGIN_00_51_01;
    public static final LolaErrorCode LOGIN_00_51_02;
    public static final LolaErrorCode LOGIN_00_51_03;
    public static final LolaErrorCode LOGIN_00_51_04;
    public static final LolaErrorCode LOGIN_00_51_05;
    public static final LolaErrorCode LOGIN_00_51_06;
    public static final LolaErrorCode LOGIN_00_53_00;
    public static final LolaErrorCode LOGIN_00_54;
    public static final LolaErrorCode LOGIN_01_51_00;
    public static final LolaErrorCode LOGIN_01_51_01;
    public static final LolaErrorCode LOGIN_01_51_02;
    public static final LolaErrorCode LOGIN_01_51_03;
    public static final LolaErrorCode LOGIN_01_51_04;

    static {
        // Entries with filter 0, 3, 4, 7 and 8 carry an empty code and title, so
        // LolaStorageErrorCode.toErrorDetail returns an empty status string for them.
        STORAGE_00_0 = new LolaStorageErrorCode("00", 0, "", "");
        STORAGE_00_3 = new LolaStorageErrorCode("00", 3, "", "");
        STORAGE_00_4 = new LolaStorageErrorCode("00", 4, "", "");
        STORAGE_01_7 = new LolaStorageErrorCode("01", 7, "", "");
        STORAGE_01_8 = new LolaStorageErrorCode("01", 8, "", "");
        // One message text, shared as the code field by most entries below; LOGIN_02_52 appends a
        // further sentence to it.
        String category = "\u30b7\u30b9\u30c6\u30e0\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\u3002";
        // The STORAGE_01_9 entries differ only in the title "01" to "05", which reaches
        // DataConverter.composeCode as its fourth argument.
        STORAGE_01_9_01 = new LolaStorageErrorCode("01", 9, category, "01");
        STORAGE_01_9_02 = new LolaStorageErrorCode("01", 9, category, "02");
        STORAGE_01_9_03 = new LolaStorageErrorCode("01", 9, category, "03");
        STORAGE_01_9_04 = new LolaStorageErrorCode("01", 9, category, "04");
        STORAGE_01_9_05 = new LolaStorageErrorCode("01", 9, category, "05");
        // Carries the shared message but an empty title, unlike the filter-9 entries above.
        STORAGE_01_10 = new LolaStorageErrorCode("01", 10, category, "");
        LOGIN_00_0 = new LolaErrorCode("00", 0, "", "");
        LOGIN_00_51_00 = new LolaErrorCode("00", 51, category, "00");
        // Uses its own message text instead of the shared one, as do LOGIN_00_51_06,
        // LOGIN_00_53_00 and LOGIN_00_54.
        LOGIN_00_51_01 = new LolaErrorCode("00", 51, "Chrome\u30d6\u30e9\u30a6\u30b6\u304c\u7121\u52b9\u5316\u3055\u308c\u3066\u3044\u308b\u305f\u3081\u3001au ID\u306e\u8a8d\u8a3c\u304c\u3067\u304d\u307e\u305b\u3093\u3002Chrome\u30d6\u30e9\u30a6\u30b6\u3092\u6709\u52b9\u306b\u3057\u3066\u304f\u3060\u3055\u3044\u3002", "01");
        LOGIN_00_51_02 = new LolaErrorCode("00", 51, category, "02");
        LOGIN_00_51_03 = new LolaErrorCode("00", 51, category, "03");
        LOGIN_00_51_04 = new LolaErrorCode("00", 51, category, "04");
        LOGIN_00_51_05 = new LolaErrorCode("00", 51, category, "05");
        // LOGIN_00_51_06 and LOGIN_00_54 carry identical text, but differ in filter and title.
        LOGIN_00_51_06 = new LolaErrorCode("00", 51, "\u30ed\u30b0\u30a4\u30f3\u64cd\u4f5c\u304c\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f\u3002", "06");
        LOGIN_00_53_00 = new LolaErrorCode("00", 53, "\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3002\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u901a\u4fe1\u306e\u8a2d\u5b9a\u304c ON \u306b\u306a\u3063\u3066\u3044\u308b\u3053\u3068\u3092\u3054\u78ba\u8a8d\u304f\u3060\u3055\u3044\u3002ON \u306b\u306a\u3063\u3066\u3044\u308b\u5834\u5408\u306b\u306f\u3001\u3057\u3070\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u63a5\u7d9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002", "00");
        LOGIN_00_54 = new LolaErrorCode("00", 54, "\u30ed\u30b0\u30a4\u30f3\u64cd\u4f5c\u304c\u30ad\u30e3\u30f3\u30bb\u30eb\u3055\u308c\u307e\u3057\u305f\u3002", "");
        // The LOGIN_01_51 entries share group, filter and message, and are told apart only by
        // their title "00" to "12". fromException picks among them by status, storage or exception
        // code.
        LOGIN_01_51_00 = new LolaErrorCode("01", 51, category, "00");
        LOGIN_01_51_01 = new LolaErrorCode("01", 51, category, "01");
        LOGIN_01_51_02 = new LolaErrorCode("01", 51, category, "02");
        LOGIN_01_51_03 = new LolaErrorCode("01", 51, category, "03");
        LOGIN_01_51_04 = new LolaErrorCode("01", 51, category, "04");
        LOGIN_01_51_05 = new LolaErrorCode("01", 51, category, "05");
        LOGIN_01_51_06 = new LolaErrorCode("01", 51, category, "06");
        LOGIN_01_51_07 = new LolaErrorCode("01", 51, category, "07");
        LOGIN_01_51_08 = new LolaErrorCode("01", 51, category, "08");
        LOGIN_01_51_09 = new LolaErrorCode("01", 51, category, "09");
        LOGIN_01_51_10 = new LolaErrorCode("01", 51, category, "10");
        LOGIN_01_51_11 = new LolaErrorCode("01", 51, category, "11");
        LOGIN_01_51_12 = new LolaErrorCode("01", 51, category, "12");
        // LOGIN_01_53_00 and LOGIN_01_53_01 share their text and differ only in title.
        // fromException returns the first for a RequestException, and the second for an
        // UnexpectedServerException with status 4.
        LOGIN_01_53_00 = new LolaErrorCode("01", 53, "\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3002\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u901a\u4fe1\u306e\u8a2d\u5b9a\u304c ON \u306b\u306a\u3063\u3066\u3044\u308b\u3053\u3068\u3092\u3054\u78ba\u8a8d\u304f\u3060\u3055\u3044\u3002ON \u306b\u306a\u3063\u3066\u3044\u308b\u5834\u5408\u306b\u306f\u3001\u3057\u3070\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u63a5\u7d9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002", "00");
        LOGIN_01_53_01 = new LolaErrorCode("01", 53, "\u30b5\u30fc\u30d0\u30fc\u306b\u63a5\u7d9a\u3067\u304d\u307e\u305b\u3093\u3002\u30cd\u30c3\u30c8\u30ef\u30fc\u30af\u901a\u4fe1\u306e\u8a2d\u5b9a\u304c ON \u306b\u306a\u3063\u3066\u3044\u308b\u3053\u3068\u3092\u3054\u78ba\u8a8d\u304f\u3060\u3055\u3044\u3002ON \u306b\u306a\u3063\u3066\u3044\u308b\u5834\u5408\u306b\u306f\u3001\u3057\u3070\u3089\u304f\u305f\u3063\u3066\u304b\u3089\u63a5\u7d9a\u3057\u3066\u304f\u3060\u3055\u3044\u3002", "01");
        // Empty titles. fromException returns LOGIN_01_55 for storage error code 3 and LOGIN_01_56
        // for a NoTokenException.
        LOGIN_01_55 = new LolaErrorCode("01", 55, category, "");
        LOGIN_01_56 = new LolaErrorCode("01", 56, category, "");
        // The concatenation is evaluated once at class initialization, so this code text is the
        // shared message followed by an extra sentence.
        LOGIN_02_52 = new LolaErrorCode("02", 52, category + "\u518d\u5ea6\u30ed\u30b0\u30a4\u30f3\u3057\u3066\u304f\u3060\u3055\u3044\u3002", "");
        // The two clock-change constants hold identical field values but are distinct objects, so
        // an == check tells them apart while comparing fields does not. fromException returns this
        // one for server code "HNY50003".
        LOGIN_02_51_SERVER_CLOCK_CHANGED = new LolaErrorCode("02", 51, "\u6642\u523b\u304c\u5909\u66f4\u3055\u308c\u3066\u3044\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002\u6642\u523b\u8a2d\u5b9a\u3092\u5909\u66f4\u306e\u4e0a\u518d\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002", "");
        LOGIN_02_51_CLOCK_CHANGED = new LolaErrorCode("02", 51, "\u6642\u523b\u304c\u5909\u66f4\u3055\u308c\u3066\u3044\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002\u6642\u523b\u8a2d\u5b9a\u3092\u5909\u66f4\u306e\u4e0a\u518d\u5ea6\u304a\u8a66\u3057\u304f\u3060\u3055\u3044\u3002", "");
        // Returned for unrecognised server codes, and for "HNY30001" when the cause is neither
        // "04" nor "05".
        LOGIN_02_51_SYSTEM_ERROR = new LolaErrorCode("02", 51, category, "");
    }
}
