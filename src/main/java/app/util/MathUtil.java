package app.util;

/**
 * Distance units as the map's scale bar and distances code them: 1 is metres, 2 is kilometres.
 */
public final class MathUtil {
    private MathUtil() {
    }

    /**
     * Metres in one of the unit: 1 for metres, 1000 for kilometres.
     */
    public static float unitFactor(int unit) {
        switch (unit) {
            case 1:
                return 1.0f;
            case 2:
                return 1000.0f;
            default:
                throw new IllegalArgumentException("unknown distance unit " + unit);
        }
    }
}
