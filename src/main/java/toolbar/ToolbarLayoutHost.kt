package toolbar

/**
 * A screen that says how its toolbar is laid out: CUSTOM means the screen's own layout holds the
 * toolbar.
 */
interface ToolbarLayoutHost {
    val host: ToolbarLayoutMode
}

enum class ToolbarLayoutMode {
    CUSTOM,
}
