package app.ui.components;

import androidx.compose.runtime.internal.StabilityInferred;
import androidx.compose.ui.graphics.ColorKt;

@StabilityInferred(parameters = 1)
public final class AppColors {

    /**
     * Always zero here.
     */
    public static final int $stable = 0;

    public static final long colorDarkGray;
    public static final long colorGray;
    public static final long colorWhite;
    public static final long colorWhiteAlt;
    public static final long colorOrange;
    public static final long colorOrangeTranslucent;
    public static final long colorDarkGrayAlt;
    public static final long colorMediumGray;
    public static final long colorLightGray;
    public static final long colorBlack;
    public static final long colorOnPrimary;

    // Colors that are computed but not stored are still created in this order.
    static {
        // colorDarkGray and colorDarkGrayAlt get the same argument, as do colorWhite,
        // colorWhiteAlt and colorOnPrimary.
        colorDarkGray = ColorKt.Color(4280032287L);
        colorGray = ColorKt.Color(4283782485L);
        ColorKt.Color(4287269518L);
        ColorKt.Color(4291085510L);
        // Literals above Integer.MAX_VALUE, such as 4294967295, need the L suffix; smaller ones
        // like 1308586772 are int and widen to long.
        colorWhite = ColorKt.Color(4294967295L);
        colorWhiteAlt = ColorKt.Color(4294967295L);
        ColorKt.Color(4294111991L);
        ColorKt.Color(4294506746L);
        ColorKt.Color(4294638331L);
        colorOrange = ColorKt.Color(4294931220L);
        colorOrangeTranslucent = ColorKt.Color(1308586772);
        ColorKt.Color(4294958276L);
        ColorKt.Color(4294963687L);
        ColorKt.Color(4278221567L);
        ColorKt.Color(4290764543L);
        ColorKt.Color(4293325567L);
        ColorKt.Color(4281648985L);
        ColorKt.Color(4291621333L);
        ColorKt.Color(4293589486L);
        ColorKt.Color(4293914612L);
        ColorKt.Color(4292006611L);
        ColorKt.Color(4279834906L);
        // Unstored calls still run during class initialization, so removing them changes only side
        // effects, never the stored fields.
        ColorKt.Color(553648128);
        ColorKt.Color(4294916912L);
        ColorKt.Color(4294954699L);
        ColorKt.Color(4294962154L);
        ColorKt.Color(4281517567L);
        ColorKt.Color(4291621119L);
        ColorKt.Color(4293589503L);
        ColorKt.Color(4294939904L);
        ColorKt.Color(4294960319L);
        ColorKt.Color(4294964453L);
        ColorKt.Color(4294953984L);
        ColorKt.Color(4294963903L);
        ColorKt.Color(4294965733L);
        colorDarkGrayAlt = ColorKt.Color(4280032287L);
        colorMediumGray = ColorKt.Color(4286545795L);
        ColorKt.Color(4291282892L);
        ColorKt.Color(4291940822L);
        ColorKt.Color(4293256682L);
        colorLightGray = ColorKt.Color(4294111989L);
        colorBlack = ColorKt.Color(4278190080L);
        ColorKt.Color(2566914048L);
        ColorKt.Color(654311424);
        colorOnPrimary = ColorKt.Color(4294967295L);
        ColorKt.Color(2583691263L);
        ColorKt.Color(1862270975);
        ColorKt.Color(16777215);
    }
}
