/*
 * Groups map annotations into non-bitmap point items and bitmap icon items.
 */
package map.annotation;

import java.util.List;

public final class AnnotationGroup {

    // ビットマップを使わないアノテーション
    public List<PointAnnotation> pointItems;

    // ビットマップアノテーション
    public List<BitmapIconAnnotation> bitmapItems;
}
