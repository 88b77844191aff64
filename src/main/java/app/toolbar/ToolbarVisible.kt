package app.toolbar

/**
 * A register-top screen that shows the toolbar of its layout; on the others it stays hidden.
 */
interface ToolbarVisible
