package oneway;

/**
 * One one-way arrow of an annotation mesh, kept with the mesh's note labels and marks until they
 * are disposed together (see NTMapAnnotationItem). Its drawing belongs to OneWayAnnotationLayer,
 * whose renderer is not part of this build.
 */
public final class OnewayItem {
}
