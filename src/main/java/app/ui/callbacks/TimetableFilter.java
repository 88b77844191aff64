/*
 * Builds a copy of a timetable that keeps only the operations passing every filter in a DrabeRa.
 * An operation survives when first-node filtering is off or its transport starts at the first
 * node, when its type is not among the disabled type names, and when its destination is not among
 * the disabled destination names. Target date and train cars are passed through unchanged, and a
 * null operation list stays null.
 */
package app.ui.callbacks;

import com.lanretix.naviwalkplus.domainmodel.diagram.Timetable;
import com.lanretix.naviwalkplus.domainmodel.diagram.TimetableOperation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import diagram.filter.DrabeRa;
import diagram.filter.DrabeRaElement;
import diagram.filter.FirstNode;

public final class TimetableFilter {
    public static final Timetable filterTimetable(Timetable timetable, DrabeRa drabeRa) {
        ArrayList arrayList;
        List<TimetableOperation> list = timetable.getOperations();
        if (list != null) {
            Iterable<TimetableOperation> iterable = list;
            ArrayList arrayList2 = new ArrayList();
            for (TimetableOperation timetableOperation : iterable) {
                FirstNode firstNode = drabeRa.getFirstNode();
                // Only a Valid first node with getOnlyFirstNode true restricts anything. Any other
                // FirstNode lets every operation past this check.
                if (!(firstNode instanceof FirstNode.Valid) || !((FirstNode.Valid) firstNode).getOnlyFirstNode() || timetableOperation.getTransport().getFirstNode()) {
                    Iterable iterable2 = (Iterable) drabeRa.getTypes();
                    Collection arrayList3 = new ArrayList();
                    for (Object obj : iterable2) {
                        // Keeps the disabled entries, whose names form a blocklist, so an empty
                        // types list blocks nothing.
                        if (!((DrabeRaElement) obj).isEnabled()) {
                            arrayList3.add(obj);
                        }
                    }
                    Iterable<DrabeRaElement> iterable3 = (List) arrayList3;
                    // The capacity hint is the input's size when it is a Collection, and 10
                    // otherwise.
                    Collection arrayList4 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable3, 10));
                    for (DrabeRaElement drabeRaElement : iterable3) {
                        arrayList4.add(drabeRaElement.getName());
                    }
                    if (!arrayList4.contains(timetableOperation.getFilter().getType())) {
                        Iterable iterable4 = (Iterable) drabeRa.getDestinations();
                        Collection arrayList5 = new ArrayList();
                        for (Object obj2 : iterable4) {
                            if (!((DrabeRaElement) obj2).isEnabled()) {
                                arrayList5.add(obj2);
                            }
                        }
                        Iterable<DrabeRaElement> iterable5 = (List) arrayList5;
                        Collection arrayList6 = new ArrayList(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable5, 10));
                        for (DrabeRaElement drabeRaElement2 : iterable5) {
                            arrayList6.add(drabeRaElement2.getName());
                        }
                        // For example, with destination entries A enabled and B disabled, an
                        // operation to B is dropped, while one to A or to an unlisted C is kept.
                        if (!arrayList6.contains(timetableOperation.getFilter().getDestination())) {
                            arrayList2.add(timetableOperation);
                        }
                    }
                }
            }
            arrayList = arrayList2;
        } else {
            arrayList = null;
        }
        return new Timetable(timetable.getTargetDate(), arrayList, timetable.getTrainCars());
    }
}
