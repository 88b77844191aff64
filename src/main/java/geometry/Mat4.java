/*
 * Wraps a 16-element float array that android.opengl.Matrix treats as a 4x4 matrix. The
 * no-argument and int constructors start from a copy of IDENTITY, while the array constructor
 * keeps the array it is given. rotate, scale and translate change that array in place. equals and
 * hashCode compare the array element by element, so two matrices with equal values are equal.
 */
package geometry;

import kotlin.collections.ArraysKt;

import android.opengl.Matrix;

import java.util.Arrays;

public final class Mat4 {
    public final float[] values;
    public static final Mat4 IDENTITY = new Mat4(new float[] {1, 0, 0,0, 0,1,0,0, 0,0,1,0, 0,0,0,1});

    public Mat4() {
        // The int argument is ignored; both constructors produce a fresh identity matrix.
        this(0);
    }

    public Mat4(int unused) {
        this(new float[16]);
        ArraysKt.copyInto(IDENTITY.values, this.values, 0, 0, 16);
    }

    public Mat4(float[] values) {
        // The array is stored as given, so later changes through either reference are visible to
        // both.
        this.values = values;
    }

    public void rotate(float angDeg, float z) {
        // Rotates about the axis (0, 0, z); z = 1 turns angDeg counterclockwise in the x-y plane.
        Matrix.rotateM(values, 0, angDeg, 0, 0,z);
    }

    public void scale(float sx, float sy) {
        // The z scale is fixed at 1, so depth values stay unchanged.
        Matrix.scaleM(values, 0, sx,sy,1);
    }

    public void reset() {
        // Overwrites all 16 values with the identity matrix, discarding any earlier transforms.
        ArraysKt.copyInto(IDENTITY.values, this.values, 0, 0, 16);
    }

    public void translate(float x, float y) {
        Matrix.translateM(values, 0, x,y,0);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Mat4)) return false;
        final Mat4 mat4 = (Mat4) o;
        return Arrays.equals(values, mat4.values);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(values);
    }
}
