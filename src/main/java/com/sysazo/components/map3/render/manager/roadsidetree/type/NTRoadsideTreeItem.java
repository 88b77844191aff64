/*
 * Groups a roadside tree multi-segment with the 3D trees built for it. dispose releases only the
 * trees, using the graphic context; the multi-segment is returned by getMultiSegment and is not
 * destroyed here.
 */
package com.sysazo.components.map3.render.manager.roadsidetree.type;

import app.map.gl.GraphicContext;

import java.util.List;

public final class NTRoadsideTreeItem {

    private final NTRoadsideTreeMultiSegment multiSegment;
    private final List<NTRoadside3DTree> tree3DList;

    public NTRoadsideTreeItem(NTRoadsideTreeMultiSegment multiSegment, List<NTRoadside3DTree> tree3DList) {
        this.multiSegment = multiSegment;
        this.tree3DList = tree3DList;
    }

    public final void dispose(GraphicContext gl) {
        // A null tree list is allowed, and dispose then does nothing.
        if(tree3DList != null) {
            for(NTRoadside3DTree tree : tree3DList) {
                tree.dispose(gl);
            }
        }
    }

    public final NTRoadsideTreeMultiSegment getMultiSegment() {
        return multiSegment;
    }

    public final List<NTRoadside3DTree> getTree3DList() {
        return tree3DList;
    }
}
