/*
 * Walks the values returned by RouteSchemaKit.values(13), converts each to a type code and breaks
 * at the first code equal to the given one, using the same table and scan as KindCodeMatcher. The
 * ten nested variants add nothing but a call to this constructor. No field is written, so an
 * exception from the conversion is the only effect a caller sees.
 */
package com.sysazo.components.routesearch.guidance;

import schema.RouteSchemaKit;

public class TypeCodeMatcher {

    /**
     * 種別コードの一覧を走査し、引数のコードと一致したところで終了する。
     */
    public TypeCodeMatcher(int code) {
        int[] values = RouteSchemaKit.values(13);
        int length = values.length;
        for (int index = 0; index < length; index++) {
            int typeCode;
            // Values 1 to 11 give the value minus one (so 5→4), 12 gives 14 and 13 gives 15; the
            // codes 11 to 13 never match. Example: code 9 breaks at the first element equal to 10,
            // while code 12 never breaks and the whole array is scanned.
            switch (values[index]) {
                case 1:
                    typeCode = 0;
                    break;
                case 2:
                    typeCode = 1;
                    break;
                case 3:
                    typeCode = 2;
                    break;
                case 4:
                    typeCode = 3;
                    break;
                case 5:
                    typeCode = 4;
                    break;
                case 6:
                    typeCode = 5;
                    break;
                case 7:
                    typeCode = 6;
                    break;
                case 8:
                    typeCode = 7;
                    break;
                case 9:
                    typeCode = 8;
                    break;
                case 10:
                    typeCode = 9;
                    break;
                case 11:
                    typeCode = 10;
                    break;
                case 12:
                    typeCode = 14;
                    break;
                case 13:
                    typeCode = 15;
                    break;
                default:
                    // throw null raises a NullPointerException, so any element outside 1 to 13
                    // that is reached before a match aborts construction.
                    throw null;
            }
            if (code == typeCode) {
                break;
            }
        }
    }

    /**
     * Like each of the other variants, it only passes the code to the base constructor.
     */
    public static final class TypeCodeVariantA extends TypeCodeMatcher {
        public TypeCodeVariantA(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantB extends TypeCodeMatcher {
        public TypeCodeVariantB(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantC extends TypeCodeMatcher {
        public TypeCodeVariantC(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantD extends TypeCodeMatcher {
        public TypeCodeVariantD(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantE extends TypeCodeMatcher {
        public TypeCodeVariantE(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantF extends TypeCodeMatcher {
        public TypeCodeVariantF(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantG extends TypeCodeMatcher {
        public TypeCodeVariantG(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantH extends TypeCodeMatcher {
        public TypeCodeVariantH(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantI extends TypeCodeMatcher {
        public TypeCodeVariantI(int code) {
            super(code);
        }
    }
    public static final class TypeCodeVariantJ extends TypeCodeMatcher {
        public TypeCodeVariantJ(int code) {
            super(code);
        }
    }
}
