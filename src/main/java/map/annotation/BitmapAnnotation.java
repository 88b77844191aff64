/*
 * Holds a map marker bitmap with its anchor, pixel offsets, radius, touch region and annotation
 * data, all taken from a mutable Builder at construction. Equality and hashing look only at the
 * annotation's appearance and code, so two markers with different bitmaps or positions but the
 * same appearance and code count as the same, for example in a set.
 */
package map.annotation;

import android.graphics.Bitmap;
import android.graphics.Point;

import java.util.Objects;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.INTMapAnnotationData;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;

public final class BitmapAnnotation implements Annotated {

    // ビットマップ
    public Bitmap bitmap;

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
     * Takes each builder field as it is, with no checks; annotation must be non-null for equals
     * and hashCode to work.
     */
    public BitmapAnnotation(Builder builder) {
        bitmap = builder.bitmap;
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

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }
        if (!(object instanceof BitmapAnnotation)) {
            return false;
        }
        BitmapAnnotation other = (BitmapAnnotation) object;
        // 外観と番号が一致していれば同じとみなす
        INTMapAnnotationData annotation = this.annotation;
        // Appearances match when both are null or when they are equal; a null here against a
        // non-null there fails, and the reverse case falls to equals on the next check.
        if (annotation.getAppearance() == null && other.getAnnotation().getAppearance() != null) {
            return false;
        }
        if (annotation.getAppearance() != null && !annotation.getAppearance().equals(other.getAnnotation().getAppearance())) {
            return false;
        }
        return annotation.getNtjCode() == other.getAnnotation().getNtjCode();
    }

    @Override
    public int hashCode() {
        // Hashes the same two values that equals compares, so equal markers get equal hash codes.
        return Objects.hash(annotation.getAppearance(), annotation.getNtjCode());
    }

    public static final class Builder {

        public Bitmap bitmap;

        public Point anchor;

        public float offsetX;

        public float offsetY;

        public float radius;

        public NTMapRegion region;

        public INTMapAnnotationData annotation;

    }
}
