package app.toolbar

/**
 * A screen that shows its own toolbar and takes the whole window: while it is shown MainActivity
 * hides the bottom navigation, so nothing (a snackbar, say) has to make room for it.
 */
interface ToolbarHost
