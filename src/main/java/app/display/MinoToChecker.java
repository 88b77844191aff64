/*
 * Checks whether the first MinoTo in the list has both a non-null condition and a non-null id.
 */
package app.display;

import kotlin.collections.CollectionsKt;

import com.lanretix.naviwalkplus.domainmodel.transport.MinoTo;

import java.util.ArrayList;

public final class MinoToChecker {
    public static final boolean isValidOperation(ArrayList arrayList) {
        // CollectionsKt.first throws on an empty list, so callers must pass at least one element.
        return ((MinoTo) CollectionsKt.first((java.util.List) arrayList)).getCondition() != null && ((MinoTo) CollectionsKt.first((java.util.List) arrayList)).getId() != null;
    }
}
