package app.flow5

/**
 * What holds the map's marker overlays (the marker presenter); its users keep it under this type
 * and cast back to MarkerPresenter where they add or clear markers.
 */
interface OverlayHost
