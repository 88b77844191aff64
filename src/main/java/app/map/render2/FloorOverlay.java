/*
 * Overlay renderer that draws through OverlayRenderer unless a blink gate is active, and requests
 * a redraw whenever that gate reports a change. It starts hidden, with default fill, stroke and
 * highlight colours and an empty floor list. Its attach, detach, start and anchor callbacks do
 * nothing.
 */
package app.map.render2;

import kotlin.Unit;

import traffic.regulation.RelativePosition;

import app.map.gl.GraphicContext;

import android.content.Context;

import java.util.List;

import app.map.RenderCallback;
import map.geometry.PaintColors;
import map.overlay2.BlinkHandler;

public class FloorOverlay extends OverlayRenderer {

    /**
     * Each time the gate invokes its callback, the overlay calls notifyChanged so the next frame
     * reflects the gate's new state.
     */
    public final BlinkHandler visibilityGate;
    public final List<FloorVisibility> floorVisibilities;
    public boolean visible;
    public final PaintColors style;

    public FloorOverlay(Context context) {
        super(context);
        visibilityGate = new BlinkHandler(new kotlin.jvm.functions.Function1() {
            @Override
            public final Object invoke(Object value) {
                FloorOverlay.this.notifyChanged();
                // The Kotlin function type needs a return value, so Unit is returned.
                return kotlin.Unit.INSTANCE;
            }
        });
        visible = false;
        style = new PaintColors(PaintColors.DEFAULT_FILL, PaintColors.DEFAULT_STROKE, PaintColors.HIGHLIGHT);
        floorVisibilities = kotlin.collections.CollectionsKt.emptyList();
    }

    @Override
    public final void onAttach() {

    }

    @Override
    public final void onDetach() {

    }

    @Override
    public final void onStart() {

    }

    @Override
    public final void onAnchorChanged(RelativePosition anchor) {

    }

    @Override
    public final void draw(GraphicContext gc, RenderCallback delegate) {
        // While the gate is active the whole draw is skipped, so the overlay disappears for that
        // frame.
        if (visibilityGate.active) {
            return;
        }
        super.draw(gc, delegate);
    }

}
