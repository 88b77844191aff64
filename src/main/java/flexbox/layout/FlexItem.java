/*
 * Exposes a flex child's order, grow and shrink factors, alignment, size limits, margins, basis
 * percent and wrap flag; only order and alignSelf can be set. It extends Parcelable.
 */
package flexbox.layout;

import android.os.Parcelable;

/**
 * Layout parameters of a child view placed in a flex line.
 */
public interface FlexItem extends Parcelable {
    int getOrder();

    void setOrder(int order);

    float getFlexGrow();

    float getFlexShrink();

    int getAlignSelf();

    void setAlignSelf(int alignSelf);

    int getMinWidth();

    int getMinHeight();

    int getMaxWidth();

    int getMaxHeight();

    int getWidth();

    int getHeight();

    float getFlexBasisPercent();

    int getMarginLeft();

    int getMarginTop();

    int getMarginRight();

    int getMarginBottom();

    boolean isWrapBefore();
}
