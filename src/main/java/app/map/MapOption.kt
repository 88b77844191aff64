package app.map

/**
 * Marker supertype of the launch actions ([app.action.DeepLinkAction]); it adds no members.
 */
interface MapOption
