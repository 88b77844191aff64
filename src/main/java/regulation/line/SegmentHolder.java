/*
 * Wraps one multi-segment; StrokeLayer locks on the holder while rendering it.
 */
package regulation.line;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

/**
 * マップ上に描く線
 */
public final class SegmentHolder {
    public final NTNvMultiSegment segment = new NTNvMultiSegment();
}
