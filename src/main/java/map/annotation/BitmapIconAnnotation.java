/*
 * Holds an icon bitmap for a map marker with its anchor, padding, flip flags and annotation data;
 * the size is read from the bitmap itself, not from the builder.
 */
package map.annotation;

import android.graphics.Bitmap;
import android.graphics.PointF;

import app.map.marker.TextureSprite2;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;

public final class BitmapIconAnnotation implements Annotated {

    /**
     * Starts null; nothing in this class sets it.
     */
    public TextureSprite2 listener = null;

    // ビットマップ
    public Bitmap icon;

    // サイズ
    public final int width;

    // サイズ
    public final int height;

    // 座標
    public final PointF anchor;

    public final int padding;

    // Flip
    public final boolean flipY;
    public final boolean flipX;

    // Annotationデータ
    public final INTMapAnnotationData annotation;

    public BitmapIconAnnotation(Builder builder) {
        icon = builder.icon;
        // builder.icon must be non-null, because its width and height are read here.
        width = icon.getWidth();
        height = icon.getHeight();
        this.anchor = builder.anchor;
        // padding comes from the builder's width field, and flipY from its boolean height field.
        this.padding = builder.width;
        this.flipX = builder.flipX;
        this.flipY = builder.height;
        this.annotation = builder.annotation;
    }

    @Override public INTMapAnnotationData getAnnotation() {
        return annotation;
    }

    public static final class Builder {

        public Bitmap icon;

        public PointF anchor;

        public int width;

        public boolean height;

        public boolean flipX;

        public INTMapAnnotationData annotation;

    }
}
