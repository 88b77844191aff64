package flexbox.layout;

/**
 * Attribute arrays of the flexbox layout and of its items.
 */
public final class FlexboxAttrs {

    /**
     * Final fixes only the array reference; the entries themselves can still be changed.
     */
    public static final int[] flexboxAttrs = {
        2130968624, 2130968625, 2130968973, 2130968974, 2130968975, 2130969071, 2130969072,
        2130969212, 2130969391, 2130969630, 2130969631, 2130969632
    };

    public static final int[] flexItemAttrs = {
        2130969228, 2130969283, 2130969284, 2130969285, 2130969296, 2130969297, 2130969298,
        2130969299, 2130969301, 2130969305
    };
}
