/*
 * Groupie adapter that reports sticky header positions to the sticky header layout. An item at a
 * position sticks exactly when it implements StickyHeaderMarker.
 */
package app.ui.sticky;

import com.xwray.groupie.GroupieAdapter;
import androidx.compose.runtime.internal.StabilityInferred;

import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.StickyHeaderCallback;

@StabilityInferred(parameters = 1)
public final class StickyHeaderAdapter extends GroupieAdapter implements StickyHeaderCallback {
    @Override
    public final boolean isStickyHeader(int index) {
        return getItem(index) instanceof StickyHeaderMarker;
    }
}
