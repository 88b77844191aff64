package app.ui.sticky;

import Mc.e;
import Mc.f;

import androidx.compose.runtime.internal.StabilityInferred;

import com.lanretix.naviwalkplus.uicommon.widget.recyclerview.StickyHeaderCallback;

@StabilityInferred(parameters = 1)
public final class StickyHeaderAdapter extends f implements StickyHeaderCallback {
    /**
     * An item is a sticky header exactly when it implements StickyHeaderMarker.
     */
    @Override
    public final boolean isStickyHeader(int index) {
        return e.a(index, a) instanceof StickyHeaderMarker;
    }
}
