package app.display;

import collections.CollectionUtils;

import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo;

import java.util.ArrayList;

public final class MinoToChecker {
    /**
     * Only the first entry is examined. The list counts as valid when that entry has both a
     * condition and an id.
     */
    public static final boolean isValidOperation(ArrayList arrayList) {
        return ((MinoTo) CollectionUtils.first(arrayList)).getCondition() != null && ((MinoTo) CollectionUtils.first(arrayList)).getId() != null;
    }
}
