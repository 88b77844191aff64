/*
 * Holds the spot labels built for display and frees their graphic resources on dispose. For each
 * style it releases the lettering layout and every child item, then empties the child list.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import app.map.gl.GraphicContext;

import traffic.regulation.LabelAnchor;

import java.util.List;
import java.util.Map;

import app.map.lettering2.LetteringItem;
import app.map.lettering2.LetteringStyle;
import app.map.lettering2.SpotLettering;

public class NTMapSpotLetteringItem {
    private List<SpotLettering> mLabelList;

    /**
     * setLabelList must have been given a non-null list first. The styles map is read through an
     * unchecked cast to LabelAnchor keys and LetteringStyle values.
     */
    public void dispose(GraphicContext gl) {
        for (SpotLettering label : mLabelList) {
            for (Map.Entry<LabelAnchor, LetteringStyle> entry : ((Map<LabelAnchor, LetteringStyle>) label.styles).entrySet()) {
                LetteringStyle style = entry.getValue();

                if (style.lettering != null) {
                    style.lettering.release(gl);
                }

                if (style.children != null) {
                    for (LetteringItem item : (List<LetteringItem>) style.children) {
                        item.release(gl);
                    }
                    style.children.clear();
                }
            }
        }
    }

    public List<SpotLettering> getLabelList() {
        return mLabelList;
    }

    public void setLabelList(List<SpotLettering> labelList) {
        mLabelList = labelList;
    }
}
