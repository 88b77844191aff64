package layer;

import app.map.RenderCallback;
import app.map.layer.InactiveLayer;

import segment.MultiSegment;

import ui.strokestyle.StrokeStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * Map layer: the lines of defined (designated) road regulations, each mesh's lines as one multi
 * segment, stroked with the styles NTDefinedRegulationManager sets. Stand-in: its renderer is not
 * part of this build, so it draws nothing (see InactiveLayer); it keeps the segments and styles.
 */
public final class DefinedRegulationLayer extends InactiveLayer {
    public final List<MultiSegment> segments = new ArrayList<>();
    public final List<StrokeStyle> strokeStyles = new ArrayList<>();

    public DefinedRegulationLayer(RenderCallback renderer) {
        super(renderer);
    }
}
