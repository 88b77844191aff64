/*
 * Records which spot labels were folded into each group label, alongside the full label list, so
 * the labels left ungrouped can be worked out on demand. Groups are added or removed by key, and
 * adding an existing group replaces its set.
 */
package com.sysazo.components.map3.render.manager.mapspot.grouping;

import app.map.lettering2.SpotGroupLettering;
import app.map.lettering2.SpotLettering;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 地図スポットラベルのグルーピングデータ.
 * グループラベルと、そのグループにまとめたラベルの対応を持つ.
 */
public class NTMapSpotLetteringGroupingData {

    /** Insertion order, so groups are visited in the order they were made. */
    private final Map<SpotGroupLettering, Set<SpotLettering>> mGroupMap = new LinkedHashMap<>();
    /**
     * Kept by reference, and getRemainElementSet reads it at call time, so later changes to the
     * list show up there.
     */
    private final List<SpotLettering> mAllElements;

    public NTMapSpotLetteringGroupingData(List<SpotLettering> allElements) {
        mAllElements = allElements;
    }

    public void addGroup(SpotGroupLettering group, Set<SpotLettering> elements) {
        mGroupMap.put(group, elements);
    }

    public void removeGroup(SpotGroupLettering group) {
        mGroupMap.remove(group);
    }

    /**
     * Returns null for a group never added or already removed.
     */
    public Set<SpotLettering> getGroupedElementSet(SpotGroupLettering group) {
        return mGroupMap.get(group);
    }

    /**
     * A live view of the groups.
     */
    public Set<SpotGroupLettering> getLeaderLabelSet() {
        // Removing from this set also removes that group's entry from the map.
        return mGroupMap.keySet();
    }

    /**
     * グループに属していないラベルの一覧.
     */
    public Set<SpotLettering> getRemainElementSet() {
        // The HashSet copy drops duplicate labels and leaves mAllElements untouched; a label
        // listed in several groups is removed once, and the later removals do nothing.
        final Set<SpotLettering> remain = new HashSet<>(mAllElements);
        for (Set<SpotLettering> grouped : mGroupMap.values()) {
            remain.removeAll(grouped);
        }
        return remain;
    }
}
