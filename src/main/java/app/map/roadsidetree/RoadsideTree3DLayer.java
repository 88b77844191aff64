package app.map.roadsidetree;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadside3DTree;

import java.util.ArrayList;
import java.util.List;

/**
 * Map layer: Roadside trees drawn as 3D models. It keeps the trees NTRoadsideTreeManager shows,
 * which all share the layer's alpha and ambient; its renderer is not part of this build, so it
 * draws nothing (see InactiveLayer).
 */
public final class RoadsideTree3DLayer extends InactiveLayer {
    public final List<NTRoadside3DTree> trees = new ArrayList<>();
    public float treeAlpha = 1f;
    public float treeAmbient = 1f;

    public RoadsideTree3DLayer(RenderCallback renderer) {
        super(renderer);
    }

    public synchronized void setTreeAlpha(float alpha) {
        treeAlpha = alpha;
        for (NTRoadside3DTree tree : trees) {
            tree.setAlpha(alpha);
        }
    }
}
