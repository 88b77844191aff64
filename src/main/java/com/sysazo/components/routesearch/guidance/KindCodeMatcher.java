/*
 * Walks the values returned by RouteSchemaKit.values(13), converts each to a kind code and stops
 * at the first code equal to the requested one. The conversion is done inside the constructor, and
 * the nine nested variants only forward to it, so constructing any of them runs the same scan. No
 * result is written to a field, so the only effect a caller can see is the exception raised for an
 * unknown value.
 */
package com.sysazo.components.routesearch.guidance;

import schema.RouteSchemaKit;

public class KindCodeMatcher {

    /**
     * 種別コードの一覧を走査し、引数のコードと一致したところで終了する。
     */
    public KindCodeMatcher(int code) {
        int[] values = RouteSchemaKit.values(13);
        int length = values.length;
        for (int index = 0; index < length; index++) {
            int kindCode;
            // Values 1 to 11 map to one less (1→0, 11→10), then 12→14 and 13→15, so the codes 11
            // to 13 never match. Example: for code 14 the loop breaks at the first element equal
            // to 12.
            switch (values[index]) {
                case 1:
                    kindCode = 0;
                    break;
                case 2:
                    kindCode = 1;
                    break;
                case 3:
                    kindCode = 2;
                    break;
                case 4:
                    kindCode = 3;
                    break;
                case 5:
                    kindCode = 4;
                    break;
                case 6:
                    kindCode = 5;
                    break;
                case 7:
                    kindCode = 6;
                    break;
                case 8:
                    kindCode = 7;
                    break;
                case 9:
                    kindCode = 8;
                    break;
                case 10:
                    kindCode = 9;
                    break;
                case 11:
                    kindCode = 10;
                    break;
                case 12:
                    kindCode = 14;
                    break;
                case 13:
                    kindCode = 15;
                    break;
                default:
                    // throw null raises a NullPointerException. Any element outside 1 to 13
                    // therefore aborts construction, unless a match broke the loop earlier in the
                    // array.
                    throw null;
            }
            if (code == kindCode) {
                break;
            }
        }
    }

    /**
     * Like every other variant here, it only forwards the code to the base constructor.
     */
    public static final class KindCodeVariantA extends KindCodeMatcher {
        public KindCodeVariantA(int code) {
            super(code);
        }
    }
    public static final class KindCodeVariantB extends KindCodeMatcher {
        public KindCodeVariantB(int code) {
            super(code);
        }
    }
    public static final class KindCodeVariantC extends KindCodeMatcher {
        public KindCodeVariantC(int code) {
            super(code);
        }
    }
    public static final class KindCodeVariantD extends KindCodeMatcher {
        public KindCodeVariantD(int code) {
            super(code);
        }
    }
    public static final class KindCodeVariantE extends KindCodeMatcher {
        public KindCodeVariantE(int code) {
            super(code);
        }
    }
    public static final class KindCodeVariantF extends KindCodeMatcher {
        public KindCodeVariantF(int code) {
            super(code);
        }
    }
    public static final class KindCodeVariantG extends KindCodeMatcher {
        public KindCodeVariantG(int code) {
            super(code);
        }
    }
    public static final class KindCodeVariantH extends KindCodeMatcher {
        public KindCodeVariantH(int code) {
            super(code);
        }
    }
    public static final class KindCodeVariantI extends KindCodeMatcher {
        public KindCodeVariantI(int code) {
            super(code);
        }
    }
}
