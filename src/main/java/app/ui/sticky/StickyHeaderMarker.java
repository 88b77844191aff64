package app.ui.sticky;

/**
 * Marker interface: StickyHeaderAdapter treats any item implementing it as a sticky header.
 */
public interface StickyHeaderMarker {}
