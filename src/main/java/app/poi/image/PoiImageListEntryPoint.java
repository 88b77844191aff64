package app.poi.image;

/**
 * Declares no methods; the list base fragment casts its component to it on attach.
 */
public interface PoiImageListEntryPoint {
}
