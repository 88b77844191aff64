/*
 * Draws one marker that stands for a cluster of spot labels at a shared location, and reports taps
 * on it. The marker image and scale are chosen by member count and are rebuilt only when dirty is
 * set. The screen position is recomputed on every draw. A tap sends the members' spot data and the
 * bounding box of their display coordinates to the group click listener.
 */
package app.map.lettering2;

import android.graphics.PointF;

import app.geo2.GeoUtils;
import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.marker.TextureSprite2;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.common.type.marker.INTGroupingMarkerCountScaleSetting;
import com.sysazo.components.map3.render.manager.common.type.marker.NTGroupingMarkerImageData;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import geo.GeoBounds;

import geometry.Vector2;

import java.util.ArrayList;
import java.util.List;

import label.LabelLayout;

public final class SpotGroupLettering implements LabelLayout.OverlayItemListener {

    /**
     * Member SpotLettering objects; their count selects the marker image and scale.
     */
    public ArrayList spots;
    public NTGeoLocation location;
    public NTMapSpotLetteringGroupingOption option;

    public LabelLayout lettering;
    /**
     * Spot data of the members. It is rebuilt from spots on a dirty draw and passed to the click
     * listener, and it must be non-null before draw.
     */
    public ArrayList selectedSpots;

    public float scale;

    /**
     * When true, the next draw rebuilds selectedSpots, the marker image and the scale, then clears
     * this flag.
     */
    public boolean dirty;

    public interface GroupClickListener {
        void onMapSpotLetteringGroupClick(List<NTMapSpotData> spots, GeoBounds box);
    }
    public GroupClickListener listener;

    @Override
    public final void onAttach(LabelLayout layout, Vector2 position) {
    }

    @Override
    public final void onDetach(LabelLayout layout, Vector2 position) {
    }

    @Override
    public final void onRemove(LabelLayout layout) {
    }

    @Override
    public final void onClick() {
        if (listener != null) {
            // The bounding box covers the display coordinates of the spots gathered at the last
            // dirty draw.
            final ArrayList points = new ArrayList<>();
            for (NTMapSpotData spot : (ArrayList<NTMapSpotData>) selectedSpots) {
                points.add(spot.getDispCoordinate());
            }
            listener.onMapSpotLetteringGroupClick(selectedSpots, GeoUtils.boundingBox(points));
        }
    }

    @Override
    public final void onChangeStatus() {
    }

    public final void draw(GraphicContext gc, RenderCallback callback) {
        final GLCameraWrapper camera = ((MapRenderer) callback).viewport;

        if (dirty) {
            dirty = false;
            selectedSpots.clear();
            for (Object o : this.spots) {
                    final SpotLettering spot = (SpotLettering) o;
                    selectedSpots.add(spot.spot);
            }

            NTGroupingMarkerImageData image = option.getMarkerImage().getMarkerImageData(spots.size());
            // If this count has no image or bitmap, the previous renderer and scale stay in use.
            if (image != null && image.getMarkerBitmap() != null) {
                lettering.release(gc);

                TextureSprite2 renderer = new TextureSprite2(gc, image.getMarkerBitmap());

                final INTGroupingMarkerCountScaleSetting scale = option.getMarkerImage().getMarkerScaleSetting();
                // Without a count scale setting, the scale keeps its previous value.
                if (scale != null) {
                    this.scale = scale.getScale(spots.size());
                }
                lettering.setRenderer(renderer, LabelLayout.CameraMode.NORMAL);
                lettering.setGravity(image.getGravity());
            }
        }

        final PointF pos = camera.worldToClient(location);
        lettering.setScale(scale, scale);
        lettering.setPosition(pos.x, pos.y);
            lettering.draw(gc, camera);
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash both use location and spots, so drawGroups.remove drops the first
        // group with the same members at the same place.
        if (o instanceof SpotGroupLettering) {
            final SpotGroupLettering compared = (SpotGroupLettering) o;
            return location.equals(compared.location) && spots.equals(compared.spots);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return location.hashCode() ^ spots.hashCode();
    }
}
