/*
 * Cloneable EdgeTreatment subclass adding five public float fields and no methods.
 */
package y1;

public final class f extends com.google.android.material.shape.EdgeTreatment implements Cloneable {
    public float a;
    public float b;
    public float c;
    public float d;
    public float j;
}
