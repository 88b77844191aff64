package app.ui.components

import androidx.compose.ui.graphics.Color

object AppColors {

    val colorDarkGray: Color
    val colorGray: Color
    val colorWhite: Color
    val colorWhiteAlt: Color
    val colorOrange: Color
    val colorOrangeTranslucent: Color
    val colorDarkGrayAlt: Color
    val colorMediumGray: Color
    val colorLightGray: Color
    val colorBlack: Color
    val colorOnPrimary: Color

    // Colors the compose screens use, with the values of the same-named colour resources
    // (res/values/colors.xml).
    val colorRed = Color(0xFFB71C1C) // colorRed (a dark red: the palette's 0xFFFF3B30 is too light for small text)
    val colorPrimary = Color(0xFF3374B1) // colorPrimary
    val colorPrimaryVariant = Color(0xFF1565C0) // color_primary_dark
    val colorSecondary = Color(0xFF33B1A3) // common_secondary
    val colorTertiary = Color(0xFF212121) // weather_text_content_tertiary
    val colorBackground = Color(0xFFFAFAFA) // color_background
    val colorSurfaceLight = Color(0xFFFFFFFF) // surface
    val colorShadow = Color(0x66000000) // map_building_shadow
    val colorLabelBackground = Color(0xFF1565C0) // primary
    val accent = Color(0xFF1976D2) // accent
    val labelText = Color(0xFF212121) // text
    val subText = Color(0xFF666666) // text_sub
    val timeRangeBackground = Color(0xFFF5F5F5) // screen_background

    // Colors that are computed but not stored are still created in this order.
    init {
        // colorDarkGray and colorDarkGrayAlt get the same argument, as do colorWhite,
        // colorWhiteAlt and colorOnPrimary.
        colorDarkGray = Color(4280032287L)
        colorGray = Color(4283782485L)
        Color(4287269518L)
        Color(4291085510L)
        // Literals above Int.MAX_VALUE, such as 4294967295, need the L suffix; smaller ones
        // like 1308586772 are Int, and Color(Int) reads the same ARGB value.
        colorWhite = Color(4294967295L)
        colorWhiteAlt = Color(4294967295L)
        Color(4294111991L)
        Color(4294506746L)
        Color(4294638331L)
        colorOrange = Color(4294931220L)
        colorOrangeTranslucent = Color(1308586772)
        Color(4294958276L)
        Color(4294963687L)
        Color(4278221567L)
        Color(4290764543L)
        Color(4293325567L)
        Color(4281648985L)
        Color(4291621333L)
        Color(4293589486L)
        Color(4293914612L)
        Color(4292006611L)
        Color(4279834906L)
        // Unstored calls still run during class initialization, so removing them changes only side
        // effects, never the stored fields.
        Color(553648128)
        Color(4294916912L)
        Color(4294954699L)
        Color(4294962154L)
        Color(4281517567L)
        Color(4291621119L)
        Color(4293589503L)
        Color(4294939904L)
        Color(4294960319L)
        Color(4294964453L)
        Color(4294953984L)
        Color(4294963903L)
        Color(4294965733L)
        colorDarkGrayAlt = Color(4280032287L)
        colorMediumGray = Color(4286545795L)
        Color(4291282892L)
        Color(4291940822L)
        Color(4293256682L)
        colorLightGray = Color(4294111989L)
        colorBlack = Color(4278190080L)
        Color(2566914048L)
        Color(654311424)
        colorOnPrimary = Color(4294967295L)
        Color(2583691263L)
        Color(1862270975)
        Color(16777215)
    }
}
