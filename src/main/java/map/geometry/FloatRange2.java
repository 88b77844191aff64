/*
 * Describes a float range with inclusive ends that can be copied, tested for membership and sent
 * through a Parcel. The Parcel constructor and writeToParcel must keep the same order, min then
 * max, or a round trip would swap the ends.
 */
package map.geometry;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 浮動小数点比較のレンジ.<br>
 */
public final class FloatRange2 implements Parcelable {

    public final float min;
    public final float max;

    /**
     * インスタンスを作成します。
     */
    public FloatRange2(float min, float max) {
        // The ends are not put in order: with min 5 and max 1, contains returns false for every
        // number.
        this.min = min;
        this.max = max;
    }

    /**
     * インスタンスを作成します。
     */
    public FloatRange2(FloatRange2 obj) {
        this.min = obj.min;
        this.max = obj.max;
    }

    /**
     * インスタンスを作成します。
     */
    public FloatRange2(Parcel parcel) {
        this.min = parcel.readFloat();
        this.max = parcel.readFloat();
    }

    /**
     * この範囲に指定の値が含まれている場合に true を返します。
     */
    public boolean contains(float value) {
        boolean result = false;
        // Both ends count as inside, so a range from 0 to 1 contains both 0 and 1.
        if (!(value < min) && !(max < value)) {
            // NaN は min <= value <= max の条件をすり抜ける。
            result = true;
        }
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof FloatRange2)) {
            return false;
        }
        FloatRange2 obj = (FloatRange2) o;
        return min == obj.min && max == obj.max;
    }

    @Override
    public int hashCode() {
        // Both ends are truncated to int before the xor, so 0.2 to 0.7 hashes to 0 ^ 0 = 0, the
        // same as 0 to 0.9; equal ranges still share a hash.
        return ((int) max) ^ ((int) min);
    }

    // -- Parcelable implementation -----------------------------------------------------------------

    public static final Creator<FloatRange2> CREATOR = new Creator<FloatRange2>() {

        /**
         * {@inheritDoc}
         */
        @Override
        public FloatRange2 createFromParcel(Parcel parcel) {
            return new FloatRange2(parcel);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public FloatRange2[] newArray(int size) {
            return new FloatRange2[size];
        }
    };

    /**
     * {@inheritDoc}
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeFloat(this.min);
        parcel.writeFloat(this.max);
    }
}
