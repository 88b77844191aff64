/*
 * One drawable multi-segment, the location segment handles used to resolve hits on it, and whether
 * taps may select it.
 */
package app.map.overlay2;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

import java.util.ArrayList;

public final class SegmentRenderEntry {
    public final NTNvMultiSegment multiSegment = new NTNvMultiSegment();
    public final ArrayList<LocationSegmentHandle> segments = new ArrayList<>();
    public boolean selectable = false;
}
