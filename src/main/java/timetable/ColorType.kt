package timetable

/**
 * The timetable widget's theme; each widget key maps to one.
 */
enum class ColorType {
    WHITE,
    BLACK,
}
