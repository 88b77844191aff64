package com.sysazo.components.routesearch.guidance;

/**
 * 案内用メディア読み込みの設定. The media loader builds the default one when none is given;
 * no setting is read from it.
 */
public class GuidanceConfig {

    /** Format of the guide images. */
    public enum ImageFormat {
        BMP,
        WEBP
    }

    public ImageFormat imageFormat;
}
