/*
 * Static helper that forwards a clip-to-outline flag to the given RenderNode.
 */
package app.snackbar;

import android.graphics.RenderNode;

public final class RenderNodeCompat {
    public static void setClipToOutline(RenderNode renderNode, boolean clipToOutline) {
        renderNode.setClipToOutline(clipToOutline);
    }
}
