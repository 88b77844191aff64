package app.map.roadsidetree;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

import com.sysazo.components.map3.render.manager.roadsidetree.type.NTRoadsideTreeMultiSegment;

import java.util.ArrayList;
import java.util.List;

import ui.strokestyle.StrokeStyle;

/**
 * Map layer: Roadside trees drawn as lines. It keeps the lines NTRoadsideTreeManager shows and their
 * stroke style; its renderer is not part of this build, so it draws nothing (see InactiveLayer).
 */
public final class RoadsideTreeLineLayer extends InactiveLayer {
    private final List<NTRoadsideTreeMultiSegment> lines = new ArrayList<>();
    public StrokeStyle strokeStyle;

    public RoadsideTreeLineLayer(RenderCallback renderer) {
        super(renderer);
    }

    public List<NTRoadsideTreeMultiSegment> lines() {
        return lines;
    }

    public void setStrokeStyle(StrokeStyle style) {
        strokeStyle = style;
    }
}
