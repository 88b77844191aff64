/*
 * Moves the camera and swaps overlays for one MapController. recenter and fitCameraToBounds first
 * clear running animations and gestures through resetCamera, then change tracking and camera
 * state. fitCameraToBounds finds a zoom by probing a temporary NTNvCamera, then passes a
 * LocationSample carrying location, zoom index, tilt and direction to moveCamera. attachNode and
 * setOverlayListener replace the overlay held by a map layer and notify or refresh afterwards. The
 * nested interfaces declare callbacks used elsewhere, and many of them have no methods.
 */
package app.map.core;

import android.graphics.PointF;

import androidx.annotation.NonNull;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.ndk.NTNvCamera;

import app.map.render2.FloorOverlay;
import app.map.render2.CompassLayer;
import app.map.view.MapContainerView2;

import context.LocationMarkerView;

import distance.overlay.DistanceOverlay;
import distance.overlay.DistanceOverlayLayer;
import distance.overlay.DistanceOverlayListener;

import geo.GeoBounds;
import geo.GeoSpan;

import map.camera.MapCameraController;
import map.geometry.FloatRect;
import map.geometry.LocationSample;
import map.geometry.RegionInfo;

import motion.Animator2;

import traffic.regulation.TrackingMode;

import java.util.LinkedHashSet;
import java.util.List;

/**
 * Camera and overlay operations on one MapController; the camera methods wrap their changes in
 * lockMap and unlockMap.
 */
public final class CameraMover {
    public final MapController mapController;

    /**
     * A null controller is rejected at once with a bare RuntimeException, so every later method
     * can dereference mapController without checking.
     */
    public CameraMover(MapController mapController) {
        if (mapController == null) {
            throw new RuntimeException();
        }
        this.mapController = mapController;
    }

    /**
     * If tracking is on in any mode, it drops back to FOLLOW; if it is NONE, it stays NONE. The
     * direction is then reset to 0 either way.
     */
    public final void recenter() {
        MapController controller = this.mapController;
        controller.lockMap();
        resetCamera();
        // Without this check, recentering would switch on following for a user who had turned
        // tracking off.
        if (controller.trackingState.trackingMode != TrackingMode.NONE) {
            controller.setTrackingMode(TrackingMode.FOLLOW, false);
        }
        controller.setDirection(0.0F, null, true);
        controller.unlockMap();
    }

    /**
     * Tracking is forced to NONE, since the camera is placed explicitly. The result is clamped
     * between the controller's minimum and maximum zoom levels before the camera moves.
     */
    public final void fitCameraToBounds(GeoBounds bounds, RegionInfo regionInfo, boolean animate) {
        MapController controller = this.mapController;
        controller.lockMap();
        resetCamera();
        controller.setTrackingMode(TrackingMode.NONE, false);
        MapCameraController cameraController = controller.cameraState;
        NTGeoLocation center = bounds.center;
        NTNvCamera currentCamera = cameraController.camera;
        float direction = currentCamera.getDirection();
        float tilt = currentCamera.getTilt();
        float[] zoomLevels = cameraController.zoomLevels;
        float maxZoom = zoomLevels[cameraController.maxZoomIndex];
        // Starts at the minimum zoom and ends as the fitted zoom clamped to the limits.
        float zoom = zoomLevels[cameraController.minZoomIndex];
        // The width field carries a requested direction and height carries a requested tilt.
        // Float.MIN_VALUE in either field means keep the current camera's value.
        float requestedDirection = regionInfo.width;
        if (requestedDirection != Float.MIN_VALUE) {
            direction = requestedDirection;
        }
        float requestedTilt = regionInfo.height;
        if (requestedTilt != Float.MIN_VALUE) {
            tilt = requestedTilt;
        }
        FloatRect padding = regionInfo.bounds;
        if (padding == null) {
            padding = null;
        }
        float paddingTop;
        float paddingLeft;
        float paddingRight;
        float paddingBottom;
        if (padding != null) {
            paddingLeft = padding.left + 0.0F;
            paddingRight = padding.right + 0.0F;
            paddingTop = padding.top + 0.0F;
            paddingBottom = padding.bottom + 0.0F;
        } else {
            paddingBottom = 0.0F;
            paddingLeft = 0.0F;
            paddingRight = 0.0F;
            paddingTop = 0.0F;
        }
        // The probe camera sees only the area left after padding. For example, a width of 1080
        // with left padding 100 and right padding 80 leaves 900.
        float clientWidth = currentCamera.getClientWidth() - (paddingLeft + paddingRight);
        float clientHeight = currentCamera.getClientHeight() - (paddingTop + paddingBottom);
        NTNvCamera camera = new NTNvCamera();
        camera.setClientSize(clientWidth, clientHeight);
        camera.setLocation(center);
        camera.setDirection(direction);
        camera.setTilt(tilt);
        camera.setTileSize(currentCamera.getTileSize());
        NTGeoLocation boundsCenter = bounds.center;
        double latitude = boundsCenter.getLatitude();
        GeoSpan span = bounds.span;
        double halfLatitudeSpan = span.latitudeSpan() / 2.0;
        double longitude = boundsCenter.getLongitude();
        double halfLongitudeSpan = span.longitudeSpan() / 2.0;
        // The corners are the centre plus or minus half of each span. For example, centre latitude
        // 35.0 with a latitude span of 0.2 gives a top of 35.1 and a bottom of 34.9.
        NTGeoLocation topLeft = new NTGeoLocation(halfLatitudeSpan + latitude, longitude - halfLongitudeSpan);
        double topLatitude = span.latitudeSpan() / 2.0 + boundsCenter.getLatitude();
        double rightLongitudeBase = boundsCenter.getLongitude();
        double rightHalfSpan = span.longitudeSpan() / 2.0;
        NTGeoLocation topRight = new NTGeoLocation(topLatitude, rightHalfSpan + rightLongitudeBase);
        double bottomLatitude = boundsCenter.getLatitude() - span.latitudeSpan() / 2.0;
        double leftLongitudeBase = boundsCenter.getLongitude();
        double leftHalfSpan = span.longitudeSpan() / 2.0;
        NTGeoLocation bottomLeft = new NTGeoLocation(bottomLatitude, leftLongitudeBase - leftHalfSpan);
        double lowerLatitude = boundsCenter.getLatitude() - span.latitudeSpan() / 2.0;
        double lowerLongitudeBase = boundsCenter.getLongitude();
        double lowerHalfSpan = span.longitudeSpan() / 2.0;
        NTGeoLocation bottomRight = new NTGeoLocation(lowerLatitude, lowerHalfSpan + lowerLongitudeBase);
        // Find the highest zoom level at which all four corners of the bounds are visible.
        int zoomStep = (int) Math.ceil(maxZoom);
        float fittedZoom;
        while (true) {
            float level = zoomStep;
            if (!(level >= zoom)) {
                fittedZoom = 0.0F;
                break;
            }
            camera.setScaleInfoByTileZoomLevel(level, 2);
            if (camera.isLocationInView(topLeft) && camera.isLocationInView(topRight)
                    && camera.isLocationInView(bottomLeft) && camera.isLocationInView(bottomRight)) {
                fittedZoom = 0.0F;
                float fraction = 0.0F;
                // Fraction 0 is the level just tested, so fittedZoom is at least that level. A
                // candidate can pass maxZoom, and the clamp below handles that case.
                while (fraction <= 1.0F) {
                    float candidate = level + fraction;
                    camera.setScaleInfoByTileZoomLevel(candidate, 2);
                    if (!camera.isLocationInView(topLeft) || !camera.isLocationInView(topRight)
                            || !camera.isLocationInView(bottomLeft) || !camera.isLocationInView(bottomRight)) {
                        break;
                    }
                    fraction += 0.01F;
                    fittedZoom = candidate;
                }
                break;
            }
            zoomStep--;
        }
        // The probe camera is destroyed before the target camera is built and is not used after
        // this point.
        camera.destroy();
        // The fitted zoom is clamped to maxZoom and then raised to at least the minimum zoom. With
        // min 5 and max 20, a result of 14.37 stays 14.37, and a result of 0 (nothing fitted)
        // becomes 5.
        if (!(fittedZoom >= maxZoom)) {
            maxZoom = fittedZoom;
        }
        if (!(maxZoom <= zoom)) {
            zoom = maxZoom;
        }
        // Shift the camera so that the bounds are centred inside the padded area.
        NTNvCamera targetCamera = new NTNvCamera();
        targetCamera.set(currentCamera);
        targetCamera.setLocation(center);
        targetCamera.setScaleInfoByTileZoomLevel(zoom, 2);
        targetCamera.setDirection(direction);
        targetCamera.setTilt(tilt);
        // This is the midpoint between the left padding edge and the right padding edge. For
        // example, (1080 - 80 + 100) / 2 = 550, which is halfway between x = 100 and x = 1000.
        float paddedCenterX = (currentCamera.getClientWidth() - paddingRight + paddingLeft) / 2.0F;
        float paddedCenterY = (currentCamera.getClientHeight() - paddingBottom + paddingTop) / 2.0F;
        NTGeoLocation paddedCenter = targetCamera.clientToWorld(new PointF(paddedCenterX, paddedCenterY));
        NTGeoLocation cameraLocation = targetCamera.getLocation();
        // The offsets are computed in the integer millisecond coordinates of NTGeoLocation, so the
        // shift is applied without floating-point degrees.
        int latitudeOffset = center.getLatitudeMillSec() - paddedCenter.getLatitudeMillSec();
        int longitudeOffset = center.getLongitudeMillSec() - paddedCenter.getLongitudeMillSec();
        targetCamera.destroy();
        int targetLatitude = cameraLocation.getLatitudeMillSec() + latitudeOffset;
        int targetLongitude = cameraLocation.getLongitudeMillSec() + longitudeOffset;
        NTGeoLocation target = new NTGeoLocation(targetLatitude, targetLongitude);
        LocationSample.Builder builder = LocationSample.builder();
        builder.location = new NTGeoLocation(target);
        // The fitted zoom scale is converted into a zoom index, as camera positions carry it.
        builder.accuracyH = cameraController.toZoomIndex(zoom);
        // LocationSample's speed and accuracyV fields carry tilt and direction here. Code that
        // reads this position must interpret them that way.
        builder.speed = tilt;
        builder.accuracyV = direction;
        LocationSample position = builder.build();
        Animator2 animation;
        // Animating uses a 500-length IN_OUT easing. Otherwise a null animation is passed.
        if (animate) {
            Animator2.Easing easing = Animator2.Easing.IN_OUT;
            animation = new Animator2(500, easing);
        } else {
            animation = null;
        }
        controller.moveCamera(position, animation, null);
        controller.unlockMap();
    }

    /**
     * Under the layer's monitor, the current overlay becomes previous and loses its listener. The
     * new overlay then gets a listener bound to the layer, and the layer is notified. Holding the
     * lock keeps these steps together against other code that locks the same layer.
     */
    public final void attachNode(DistanceOverlay overlay) {
        DistanceOverlayLayer distanceOverlayLayer = this.mapController.mapComponents.pollenLayer;
        synchronized (distanceOverlayLayer) {
            DistanceOverlay currentOverlay = distanceOverlayLayer.current;
            distanceOverlayLayer.previous = currentOverlay;
            if (currentOverlay != null) {
                currentOverlay.listener = null;
            }
            distanceOverlayLayer.current = overlay;
            overlay.listener = new DistanceOverlayListener(distanceOverlayLayer);
            distanceOverlayLayer.notifyListener();
        }
    }

    /**
     * Any marker held by the compass layer is removed before locationMarkerView is stored and
     * added, so only one is attached. The user location is then reapplied from a copy of the
     * tracking state.
     */
    public final void setOverlayListener(LocationMarkerView locationMarkerView) {
        MapController mapController = this.mapController;
        CompassLayer overlayManager = mapController.mapComponents.compassLayer;
        FloorOverlay activeOverlay = overlayManager.overlay;
        if (activeOverlay != null) {
            overlayManager.removeMarker(activeOverlay);
        }
        overlayManager.overlay = locationMarkerView;
        overlayManager.addMarker(locationMarkerView);
        mapController.applyUserLocation(mapController.trackingState.copyState(), false);
    }

    /**
     * Stops any camera animation and cancels gestures in progress; recenter and fitCameraToBounds
     * call this after their own lockMap.
     */
    public final void resetCamera() {
        MapController mapController = this.mapController;
        mapController.lockMap();
        // mapView must be a MapContainerView2, or the cast that follows throws ClassCastException.
        mapController.cancelAnimations();
        ((MapContainerView2) mapController.mapView).touchHandler.reset();
        mapController.unlockMap();
    }

    /**
     * Declares no methods, like several other interfaces here, so implementing it adds no
     * obligations.
     */
    public interface AnimationListener {
    }

    public interface CameraOptionsListener {
    }

    public interface DragListener {
    }

    public interface GestureListener {
    }

    public interface InfoListener {
        void onMapLayout();
    }

    public interface MapSpotClickListener {
        void onGroupedMapSpotLetteringClick(@NonNull List<NTMapSpotData> list, GeoBounds geoBounds);

        void onMapSpotLetteringClick(@NonNull NTMapSpotData nTMapSpotData);
    }

    public interface LayerListener {
    }

    public interface FinishListener {
        void onFinish();
    }

    public interface LocationListener2 {
    }

    public interface MarkerListener {
    }

    public interface RotateListener {
    }

    public interface SpotListener {
    }

    public interface RefreshListener {
        void onRefresh();
    }

    public interface TapListener {
    }

    public interface TiltListener {
    }

    public interface TouchListener {
    }

    public interface ZoomListener {
    }

    public interface ReadyListener {
    }

    public interface OverlayListener {
    }

    public interface ModeListener {
        void onModeEnd();

        void onModeStart();
    }

    public interface StateListener {
    }

    public interface LifecycleListener {
        void onCreate();

        void onPause();

        void onResume();
    }

    /**
     * The raw LinkedHashSet is what SetCallbackRunnable hands over from the controller callback.
     */
    public interface ResultListener {
        void onResult(LinkedHashSet linkedHashSet);
    }

    /**
     * ListenerCallback invokes this with its stored sample when it runs.
     */
    public interface RouteListener {
        void onRoute(LocationSample locationSample);
    }

    public interface ScrollGestureListener {
        void onScroll(float f, float f2);

        void onScrollEnd();
    }

    public interface ScrollListener {
    }

    public interface EventListener {
        void onTrackingChanged(TrackingMode mode);
    }
}
