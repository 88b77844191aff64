/*
 * Like PointAnnotation but without a radius: an anchor, offsets, touch region and annotation data
 * copied from a Builder into final fields. It compares by identity, because it overrides neither
 * equals nor hashCode.
 */
package map.annotation;

import android.graphics.Point;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

public final class RegionPointAnnotation implements Annotated {

    public final Point anchor;

    public final float offsetX;

    public final float offsetY;

    public final NTMapRegion region;

    public final INTMapAnnotationData annotation;

    /**
     * Builder fields left unset arrive as null or 0, since nothing is validated.
     */
    public RegionPointAnnotation(Builder builder) {
        anchor = builder.anchor;
        offsetX = builder.offsetX;
        offsetY = builder.offsetY;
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

        public NTMapRegion region;

        public INTMapAnnotationData annotation;

    }
}
