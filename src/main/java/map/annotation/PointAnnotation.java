/*
 * Holds a non-bitmap map point with its anchor, pixel offsets, radius, touch region and annotation
 * data, copied once from a Builder into final fields. It overrides neither equals nor hashCode, so
 * two instances are equal only when they are the same object, unlike BitmapAnnotation.
 */
package map.annotation;

import android.graphics.Point;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

public final class PointAnnotation implements Annotated {

    // 座標
    public final Point anchor;

    // オフセットX
    public final float offsetX;

    // オフセットY
    public final float offsetY;

    // 半径
    public final float radius;

    // タッチ領域
    public final NTMapRegion region;

    // Annotationデータ
    public final INTMapAnnotationData annotation;

    /**
     * No field is checked, so nulls in the builder pass through unchanged.
     */
    public PointAnnotation(Builder builder) {
        anchor = builder.anchor;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
        radius = builder.radius;
        region = builder.region;
        annotation = builder.annotation;
    }

    @Override public INTMapAnnotationData getAnnotation() {
        return annotation;
    }

    public static final class Builder {

        public Point anchor;

        public float offsetX;

        public float offsetY;

        public float radius;

        public NTMapRegion region;

        public INTMapAnnotationData annotation;

    }
}
