package app.guidance;

/**
 * Format of the guide images the host asks for.
 */
public enum ImageFormat {
    BMP,
    WEBP
}
