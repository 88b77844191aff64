/*
 * Supplies a GeofenceRepository through annotationFlow.
 */
package app.repository2;

public interface AnnotationSource {
    GeofenceRepository annotationFlow();
}
