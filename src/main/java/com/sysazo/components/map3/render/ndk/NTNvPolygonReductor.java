package com.sysazo.components.map3.render.ndk;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * 重なり判定(ポリゴンリダクタ): keeps the screen boxes of the labels placed so far. isSpace tells
 * whether a new box (optionally rotated about a pivot) overlaps none of them and, when it does not,
 * takes it in. Boxes are compared as convex quadrilaterals by separating axes; touching edges do
 * not count as overlap. clear() forgets every box.
 */
public class NTNvPolygonReductor {

    /** Each entry holds the 4 corners as x0, y0, ..., x3, y3. */
    private final List<float[]> mPolygons = new ArrayList<>();

    /** Tests and takes in an axis-aligned box. */
    public synchronized boolean isSpace(RectF rect) {
        return isSpace(rect.left, rect.top, rect.right, rect.bottom, rect.centerX(), rect.centerY(), 0f);
    }

    /** Tests and takes in rect turned by degree degrees about (pivotX, pivotY). */
    public synchronized boolean isSpace(RectF rect, float pivotX, float pivotY, float degree) {
        return isSpace(rect.left, rect.top, rect.right, rect.bottom, pivotX, pivotY, degree);
    }

    /**
     * Tests and takes in the box (left, top, right, bottom) turned by degree degrees about
     * (pivotX, pivotY).
     *
     * @return true when the box overlaps no box taken in before (it is then taken in)
     */
    public synchronized boolean isSpace(float left, float top, float right, float bottom,
                                        float pivotX, float pivotY, float degree) {
        float[] polygon = {left, top, right, top, right, bottom, left, bottom};
        if (degree != 0f) {
            double radians = Math.toRadians(degree);
            float cos = (float) Math.cos(radians);
            float sin = (float) Math.sin(radians);
            for (int i = 0; i < 8; i += 2) {
                float x = polygon[i] - pivotX;
                float y = polygon[i + 1] - pivotY;
                polygon[i] = pivotX + x * cos - y * sin;
                polygon[i + 1] = pivotY + x * sin + y * cos;
            }
        }
        for (float[] placed : mPolygons) {
            if (overlaps(polygon, placed)) {
                return false;
            }
        }
        mPolygons.add(polygon);
        return true;
    }

    public synchronized void clear() {
        mPolygons.clear();
    }

    public synchronized void destroy() {
        mPolygons.clear();
    }

    private static boolean overlaps(float[] a, float[] b) {
        return !hasSeparatingAxis(a, b) && !hasSeparatingAxis(b, a);
    }

    /** True when an edge normal of a separates the two quadrilaterals. */
    private static boolean hasSeparatingAxis(float[] a, float[] b) {
        for (int i = 0; i < 8; i += 2) {
            int j = (i + 2) % 8;
            float nx = a[j + 1] - a[i + 1];
            float ny = a[i] - a[j];
            float minA = Float.MAX_VALUE, maxA = -Float.MAX_VALUE;
            float minB = Float.MAX_VALUE, maxB = -Float.MAX_VALUE;
            for (int k = 0; k < 8; k += 2) {
                float pa = a[k] * nx + a[k + 1] * ny;
                minA = Math.min(minA, pa);
                maxA = Math.max(maxA, pa);
                float pb = b[k] * nx + b[k + 1] * ny;
                minB = Math.min(minB, pb);
                maxB = Math.max(maxB, pb);
            }
            if (maxA <= minB || maxB <= minA) {
                return true;
            }
        }
        return false;
    }
}
