package segment;

import com.sysazo.components.map3.render.ndk.gl.route.NTNvMultiSegment;

/**
 * The regulation lines of one defined-regulation mesh, drawn together as one native multi
 * segment.
 */
public final class MultiSegment {
    public final NTNvMultiSegment segment = new NTNvMultiSegment();
}
