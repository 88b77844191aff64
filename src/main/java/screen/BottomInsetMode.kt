package screen

/**
 * How a screen's content is kept clear of the bottom navigation and the system bar: by the padding
 * MainActivity works out, or by the screen itself.
 */
enum class BottomInsetMode {
    DEFAULT,
    CUSTOM,
}
