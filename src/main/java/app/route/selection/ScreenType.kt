package app.route.selection

/**
 * Which screen the route bookmark list (ValdeVan) opens as: the normal list or the delete list.
 * Parcelled by name (see ValdeVanInputArg).
 */
enum class ScreenType {
    NORMAL,
    DELETE,
}
