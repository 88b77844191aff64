/*
 * Kotlin inline value class wrapping one float, with value-based toString, hashCode and equals.
 */
package app.map4;

@kotlin.jvm.JvmInline
public final class MapTilt {
    public MapTilt(float value) {
        this.value = value;
    }

    public String toString() {
        return "MapTilt(value=" + this.value + ")";
    }

    public int hashCode() {
        return Float.hashCode(this.value);
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MapTilt)) {
            return false;
        } else {
            // Float.compare makes NaN equal to NaN, matching Float.hashCode, which plain == would
            // not.
            return Float.compare(this.value, ((MapTilt)other).value) == 0;
        }
    }

    public final float value;

}
