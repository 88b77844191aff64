package flexbox.layout;

/**
 * Attribute arrays of the flexbox layout and of its items.
 */
public final class FlexboxAttrs {

    /**
     * Final fixes only the array reference; the entries themselves can still be changed.
     */
    public static final int[] flexboxAttrs = com.google.android.flexbox.R.styleable.FlexboxLayout;

    public static final int[] flexItemAttrs = com.google.android.flexbox.R.styleable.FlexboxLayout_Layout;
}
