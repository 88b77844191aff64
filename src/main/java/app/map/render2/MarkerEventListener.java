/*
 * Drives a renderer through a drag of its label. A drag start pins the renderer, stops any running
 * animation and lifts the label above the touch point; each drag step moves it and redraws. On
 * drag end, a drop inside the map moves the renderer's location there and plays a 300 ms bounce
 * whose end reports a drag end. A drop outside the map slides the label back to its location over
 * 300 ms and reports a cancel. Clicks and status changes are forwarded as onStart and
 * notifyChanged.
 */
package app.map.render2;

import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;

import app.map.MapEngine;
import label.LabelLayout;
import geometry.Vector2;
import motion.Animation2;
import motion.Animator2;
import motion.CompositeAnimation;
import motion.DoubleAnimation;
import motion.PointAnimation;

public final class MarkerEventListener implements LabelLayout.OverlayItemListener {

    public final AbstractMapRenderer owner;

    public MarkerEventListener(AbstractMapRenderer owner) {
        this.owner = owner;
    }

    @Override
    public final void onDragStart(LabelLayout marker, Vector2 point) {
        // Stays set until onDragEnd clears it.
        owner.fixed = true;

        // Both the slide-back and the bounce animation are stopped so neither keeps writing
        // offsetPoint while the finger moves.
        final Animation2 animation = owner.textureLayer;
        if (animation != null && !animation.stopped) {
            animation.stop();
        }
        final Animation2 layerState = owner.layerState;
        if (layerState != null && !layerState.stopped) {
            layerState.stop();
        }
        // The label sits owner.size above the touch point, so a finger at y 500 with size 40
        // places it at y 460.
        marker.setPosition(point.x, point.y - owner.size);
        // ClickableMarker reports this as onMarkerDragStart.
        owner.onInvalidate();
    }

    @Override
    public final void onDrag(LabelLayout marker, Vector2 point) {
        marker.setPosition(point.x, point.y - owner.size);
        // ClickableMarker reports this as onMarkerDrag with the renderer's centre.
        owner.onStop();
        owner.notifyChanged();
    }

    @Override
    public final void onDragEnd(LabelLayout marker) {
        // Cleared first, so the renderer is unpinned even when no listener is set and no animation
        // runs.
        owner.fixed = false;
        final PointF p2 = marker.position;
        final AbstractMapRenderer.RenderListener listener = owner.listener;
        // Without a listener there is no map to test or convert against, so the label is left
        // where it was dropped.
        if (listener != null) {
            final float x = p2.x;
            final float y = p2.y;
            // The listener must be a MarkerController.RendererListener whose map holder holds a
            // MapEngine; other types fail these casts.
            if (((MapEngine) ((MarkerController.RendererListener) listener).controller.mapHolder.map).view.mapController.containsPoint(x, y)) {
                // dropped on the map: move the marker there and let it bounce
                final AbstractMapRenderer.RenderListener current = owner.listener;
                final PointF point = new PointF(p2.x, p2.y);
                owner.setLocation(((MapEngine) ((MarkerController.RendererListener) current).controller.mapHolder.map).view.mapController.toLocation(point));

                // The bounce is two chained height animations driving offsetPoint: rise from 0 to
                // size in 100 ms, then fall back in 200 ms.
                final CompositeAnimation layerState = new CompositeAnimation();
                final Animator2 animator = new Animator2(300L, Animator2.Easing.LINEAR);
                final double size = owner.size;
                final DoubleAnimation animation1 = new DoubleAnimation(0.0, size);
                animation1.setDuration(100L);
                animation1.interpolator = animator.createInterpolator();
                animation1.listener5 = new ElevationListener(owner);
                final DoubleAnimation animation2 = new DoubleAnimation(size, 0.0);
                animation2.setDuration(200L);
                // Delaying the fall by the rise's 100 ms duration makes the two run one after the
                // other, 300 ms in total, matching the Animator2 length.
                animation2.delay = animation1.duration;
                animation2.interpolator = animator.createInterpolator();
                animation2.listener5 = new ElevationAnimListener(owner);
                layerState.addChild(animation1);
                layerState.addChild(animation2);
                // When the composite finishes its lifecycle, EndDragCallback posts onResume, which
                // ClickableMarker reports as a drag end.
                layerState.listener = new EndDragCallback(owner);
                // Stored so a new drag can stop this bounce.
                owner.layerState = layerState;
                ((MapEngine) ((MarkerController.RendererListener) owner.listener).controller.mapHolder.map).view.mapController.startAnimation(layerState);
            } else {
                // dropped outside the map: slide the marker back to its location
                final AbstractMapRenderer.RenderListener current = owner.listener;
                final NTGeoLocation location = owner.getLocation();
                final PointF p1 = ((MapEngine) ((MarkerController.RendererListener) current).controller.mapHolder.map).view.mapController.toScreenPoint(location);
                // Offset from the location's screen point to the drop point; a drop at (250, 400)
                // with the location at (200, 300) starts the offset at (50, 100).
                final PointF pointF = new PointF(p2.x - p1.x, p2.y - p1.y);
                // Set before the animation starts so the label does not jump back to its location
                // for a frame.
                owner.offsetPoint.set(pointF);

                final PointAnimation animation = new PointAnimation(pointF, new PointF(0, 0));
                animation.setDuration(300L);
                animation.interpolator = new Animator2(300L, Animator2.Easing.EASE_OUT).createInterpolator();
                animation.listener4 = new OffsetUpdateListener(owner);
                // Ending on CancelDragCallback makes ClickableMarker report onMarkerDragCancel.
                animation.listener = new CancelDragCallback(owner);
                // Stored so a new drag can stop this slide.
                owner.textureLayer = animation;
                ((MapEngine) ((MarkerController.RendererListener) owner.listener).controller.mapHolder.map).view.mapController.startAnimation(animation);
            }
        }
    }

    @Override
    public final void onClick() {
        // ClickableMarker reports this as onMarkerClick.
        owner.onStart();
    }

    @Override
    public final void onChangeStatus() {
        owner.notifyChanged();
    }

}
