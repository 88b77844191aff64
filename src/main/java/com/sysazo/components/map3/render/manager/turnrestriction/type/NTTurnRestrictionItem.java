/*
 * Wraps a list of turn-restriction overlays; the list is kept by reference, so clearLabelList
 * empties the very list passed to the constructor.
 */
package com.sysazo.components.map3.render.manager.turnrestriction.type;

import java.util.List;

import app.map.label.TurnRestrictionOverlay;

public class NTTurnRestrictionItem {

    private List<TurnRestrictionOverlay> mLabelList;

    public NTTurnRestrictionItem(List<TurnRestrictionOverlay> labelList) {
        mLabelList = labelList;
    }

    public void clearLabelList() {
        mLabelList.clear();
    }

    public List<TurnRestrictionOverlay> getTurnRestrictionLabelList() {
        return mLabelList;
    }
}
