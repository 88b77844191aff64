package app.dranotro

/**
 * The four timetable (DranoTro) home-screen widgets: white or black, 1 (4x1, one timetable row)
 * or 2 (4x2, three rows). The declaration order is relied on (toColorName maps by ordinal).
 */
enum class AppWidgetKey {
    WHITE_1, WHITE_2, BLACK_1, BLACK_2
}
