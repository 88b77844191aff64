/*
 * Kotlin inline value class wrapping one float, with value-based toString, hashCode and equals;
 * its companion has no members.
 */
package app.map4;

@kotlin.jvm.JvmInline
public final class MapDirection {
    public static final Companion Companion = new Companion();

    @Override
    public String toString() {
        return "MapDirection(value=" + this.value + ")";
    }

    @Override
    public int hashCode() {
        return Float.hashCode(this.value);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof MapDirection)) {
            return false;
        }
        // Float.compare treats two NaN values as equal and 0.0 as different from -0.0, unlike ==,
        // which keeps equals consistent with Float.hashCode.
        return Float.compare(this.value, ((MapDirection) other).value) == 0;
    }

    public MapDirection(float value) {
        this.value = value;
    }

    public final float value;

    public static final class Companion {}
}
