package screen

/**
 * A screen whose content MainActivity keeps clear of the bottom navigation and the system bar.
 */
interface InsetsAdjustable {
    val bottomInsetMode: BottomInsetMode
}
