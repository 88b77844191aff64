package app.poi.image;

/**
 * Declares no methods; the detail base fragment casts its component to it on attach.
 */
public interface PoiImageDetailEntryPoint {
}
