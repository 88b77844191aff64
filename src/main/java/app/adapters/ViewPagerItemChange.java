/*
 * Immutable value pairing a pager position with whether moving there should animate. Equality and
 * hashing use both fields, and toString prints them under the label
 * ViewPager2CurrentItemChangeParam.
 */
package app.adapters;

import androidx.compose.runtime.internal.StabilityInferred;

import app.icon.VectorIconBuilders;

@StabilityInferred(parameters = 1)
public final class ViewPagerItemChange {
    public final int position;
    public final boolean smoothScroll;

    public ViewPagerItemChange(int position, boolean smoothScroll) {
        this.position = position;
        this.smoothScroll = smoothScroll;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewPagerItemChange)) {
            return false;
        }
        ViewPagerItemChange viewPagerItemChange = (ViewPagerItemChange) obj;
        return this.position == viewPagerItemChange.position && this.smoothScroll == viewPagerItemChange.smoothScroll;
    }

    @Override
    public final int hashCode() {
        // The hash is position times 31 plus the flag's hash. For example, position 2 with
        // smoothScroll true gives 62 + 1231 = 1293.
        return Boolean.hashCode(this.smoothScroll) + (Integer.hashCode(this.position) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("ViewPager2CurrentItemChangeParam(position=");
        sb.append(this.position);
        sb.append(", smoothScroll=");
        return VectorIconBuilders.buildString(sb, this.smoothScroll, ')');
    }
}
