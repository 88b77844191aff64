/*
 * Collects map spot labels and spot group markers, resolves their overlaps, draws them each frame
 * in a 2D orthographic pass, and routes touches to what was drawn. Spots are first sorted by
 * priority so that higher ones claim collider space first, then resorted by route order for
 * drawing. Groups whose zoom range excludes the current tile zoom are broken up, and their spots
 * are drawn one by one. The shown lists record what the last frame drew, and touch handling walks
 * them from the back so the topmost label wins.
 */
package app.map.lettering2;

import android.graphics.RectF;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.BlendFactor;
import app.map.gl.GraphicContext;
import app.map.layer.BaseTouchHandler;

import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.ListIterator;

import map.geometry.FloatRange2;

import label.LabelLayout;

import traffic.regulation.CullingType;
import traffic.regulation.LabelAnchor;

import app.map.touch.TouchEvent;

public final class LetteringLayer extends BaseTouchHandler implements SpotLettering.ChangeListener {

    // 経路上の優先度順に並び替え
    public final static Comparator routeComparator = new Comparator() {
        // This is the draw order. An off-route spot sorts before an along-route one. Any other
        // pair, including DEFAULT against a route spot, puts lower priority and then smaller
        // screen y first, so higher-priority labels are drawn later and end up on top.
        @Override
        public int compare(Object o1, Object o2) {
            final SpotLettering d1 = (SpotLettering) o1, d2 = (SpotLettering) o2;
            // 地図スポットの優先度
            if (!(d1.getRouteType() == LabelAnchor.OFF_ROUTE && d2.getRouteType() == LabelAnchor.ALONG_ROUTE)) {
                if (!(d1.getRouteType() == LabelAnchor.ALONG_ROUTE && d2.getRouteType() == LabelAnchor.OFF_ROUTE)) {
                    //　経路上と経路外の優先度が等しい場合は優先度を比較
                    if (d1.getPriority() < d2.getPriority()) {
                        return -1;
                    }
                    if (!(d1.getPriority() > d2.getPriority())) {
                        if (d1.position.y < d2.position.y) {
                            return -1;
                        }
                        return d1.position.y > d2.position.y ? 1 : 0;
                    }
                    return 1;
                }
                return 1;
            }
            return -1;
        }
    };

    //　ラベル数で比較
    public final static Comparator countComparator = new Comparator() {
        // Sorts by ascending spot count, so groups with more spots are drawn later and are tried
        // first by touch handling.
        @Override
        public int compare(Object o1, Object o2) {
            final SpotGroupLettering d1 = (SpotGroupLettering) o1, d2 = (SpotGroupLettering) o2;
            final int c1 = d1.spots.size(), c2 = d2.spots.size();
            return c1 < c2 ? -1 : (c1 > c2 ? 1 : 0);
        }
    };

    // 重なり優先順で並び替え
    public final Comparator priorityComparator = new Comparator() {
        // This is the placement order: along-route before off-route, otherwise higher priority
        // first. At equal priority, a spot already in shownSpots goes ahead of one that is not, so
        // a shown label keeps its place against a newcomer of the same priority.
        @Override
        public int compare(Object o1, Object o2) {
            final SpotLettering d1 = (SpotLettering) o1, d2 = (SpotLettering) o2;
            if (!(d1.getRouteType() == LabelAnchor.ALONG_ROUTE && d2.getRouteType() == LabelAnchor.OFF_ROUTE)) {
                if (!(d1.getRouteType() == LabelAnchor.OFF_ROUTE && d2.getRouteType() == LabelAnchor.ALONG_ROUTE)) {
                    if (d1.getPriority() == d2.getPriority()) {
                        // 優先度が等しい場合は、表示中のデータを優先
                        if (shownSpots.contains(d1) && !shownSpots.contains(d2)) {
                            return -1;
                        }
                        if (shownSpots.contains(d1) || !shownSpots.contains(d2)) {
                            return 0;
                        }
                    } else if (d1.getPriority() > d2.getPriority()) {
                        return -1;
                    } else if (!(d1.getPriority() < d2.getPriority())) {
                        return 0;
                    }

                    return 1;
                }
                return 1;
            }
            return -1;
        }
    };

    /**
     * pending holds the individual spots to show. drawList is a per-frame scratch list that onDraw
     * fills and clears after drawing.
     */
    public final List<SpotLettering> pending, drawList;
    /**
     * Spots whose drawLettering returned true in the last frame; touch handling and the placement
     * comparator read this list.
     */
    public final List<SpotLettering> shownSpots;

    /**
     * groups holds the spot groups. drawGroups is the per-frame list of groups still drawn as a
     * group.
     */
    public final List<SpotGroupLettering> groups, drawGroups;
    public final List<SpotGroupLettering> shownGroups;

    /**
     * reductor is owned here, cleared every frame and destroyed in onDestroy. annotationReductor
     * comes from the caller and is used without clearing when labels must avoid annotations.
     */
    public final NTNvPolygonReductor reductor, annotationReductor;

    /**
     * Must be set before any frame with spots, since drawSpots calls ordinal on it.
     */
    public CullingType overlapMode;

    public LetteringLayer(RenderCallback callback,
                          NTNvPolygonReductor annotationReductor) {
        super(callback);

        this.annotationReductor = annotationReductor;
        this.reductor = new NTNvPolygonReductor();

        pending = Collections.synchronizedList(new ArrayList<SpotLettering>());
        drawList = Collections.synchronizedList(new ArrayList<SpotLettering>());
        shownSpots = Collections.synchronizedList(new ArrayList<SpotLettering>());

        groups = Collections.synchronizedList(new ArrayList<SpotGroupLettering>());
        drawGroups = Collections.synchronizedList(new ArrayList<SpotGroupLettering>());
        shownGroups = Collections.synchronizedList(new ArrayList<SpotGroupLettering>());
    }

    @Override
    public final synchronized void onDraw(GraphicContext gc, RenderCallback callback) {
        final GLCameraWrapper camera = ((MapRenderer) callback).viewport;
        camera.setProjectionOrtho2D();
        {
            gc.setBlendFunc(BlendFactor.SRC_ALPHA, BlendFactor.ONE_MINUS_SRC_ALPHA);

            drawList.addAll(pending);
            drawGroups.addAll(groups);
            for (SpotGroupLettering group : groups) {
                final float tileZoomLevel = camera.getTileZoomLevel();
                final FloatRange2 zoomRange = group.option.getEnableZoomRange();
                // A group without a zoom range always stays a group. Outside its range it is
                // dissolved for this frame: its spots are drawn individually and the group itself
                // is skipped.
                boolean isOutside = zoomRange == null ? false :
                        !zoomRange.contains(tileZoomLevel);
                if (isOutside) {
                    drawList.addAll(group.spots);
                    drawGroups.remove(group);
                }
            }
            // Spots are drawn before groups, so group markers are painted over spot labels.
            drawSpots(gc, callback, drawList);
            drawGroups(gc, callback, drawGroups);
            {
                drawList.clear();
                drawGroups.clear();
            }
            // After the 2D pass, switches back to ONE, ONE_MINUS_SRC_ALPHA blending and to
            // perspective projection.
            gc.setBlendFunc(BlendFactor.ONE, BlendFactor.ONE_MINUS_SRC_ALPHA);
        }
        camera.setProjectionPerspective();
    }

    @Override
    public final void onUnload() {
    }

    @Override
    public final boolean onKeyEvent(TouchEvent event) {
        // 重なり合っている時は後に描画されたラベルを優先
        synchronized (shownGroups) {
            final ListIterator<SpotGroupLettering> iter2 =
                    shownGroups.listIterator(shownGroups.size());
            while (iter2.hasPrevious()) {
                final SpotGroupLettering d = iter2.previous();
                if (d.lettering.handleTouch(event)) {
                    return true;
                }
            }
        }

        // 地図スポットグループを先に判定をして、無ければスポットのイベントをチェック
        synchronized (shownSpots) {
            final ListIterator<SpotLettering> iter1 =
                    shownSpots.listIterator(shownSpots.size());
            while (iter1.hasPrevious()) {
                final SpotLettering d = iter1.previous();
                // Disabled spots are skipped, so only spots that passed the overlap test are
                // hit-tested.
                if (!d.enabled) {
                    continue;
                } else {
                    // Only the label layout of the current route style is hit-tested; the sprite
                    // and child items are not.
                    LabelLayout r = d.getStyle().lettering;
                    if (r != null && r.handleTouch(event)) {
                        return true;
                    }
                }
            }
            return false;
        }
    }

    @Override
    public final void onLoad(GraphicContext gc) {
    }

    @Override
    public final void onDestroy() {
        reductor.destroy();
    }

    /**
     * Sorts groups by count, draws them, and rebuilds shownGroups in draw order while holding its
     * lock, which onKeyEvent also takes. An empty input just clears shownGroups.
     */
    public final void drawGroups(GraphicContext gc, RenderCallback callback,
                            List<SpotGroupLettering> items) {
        synchronized (shownGroups) {
            if (!items.isEmpty()) {
                // If the sort throws IllegalArgumentException, drawing continues with the list in
                // whatever order the sort left it.
                try {
                    Collections.sort(items, countComparator);
                } catch (IllegalArgumentException ignored) {
                }

                shownGroups.clear();
                for (SpotGroupLettering i : items) {
                    i.draw(gc, callback);
                    shownGroups.add(i);
                }
                return;
            }

            shownGroups.clear();
        }
    }

    /**
     *　地図スポットラベルの描画処理
     */
    public final void drawSpots(GraphicContext gc, RenderCallback callback, List<SpotLettering> items) {
        // Works in three passes over the same list. First it tests each spot's fresh bounds
        // against the collider in priority order and sets enabled. Next it lays out the child
        // items of enabled spots. Last it resorts into route order and draws, recording drawn
        // spots in shownSpots.
        synchronized (shownSpots) {
            if (!items.isEmpty()) {
                final NTNvPolygonReductor collider;

                // アノテーションとの重なりを考慮する場合はアノテーションのリダクターを使用
                if (overlapMode == CullingType.OVERLAP_WITH_ANNOTATION) {
                    collider = annotationReductor;
                } else {
                    // The layer's own reductor starts empty each frame, unlike the annotation
                    // reductor, which keeps whatever it already holds.
                    collider = reductor;
                    collider.clear();
                }

                // With CullingType.NONE the list keeps its input order for placement.
                if (overlapMode != CullingType.NONE) {
                    try {
                        Collections.sort(items, priorityComparator);
                    } catch (IllegalArgumentException ignored) {
                    }
                }

                shownSpots.clear();
                for (SpotLettering spot : items) {
                    // updateBounds also marks the position as computed, so drawLettering does not
                    // recompute it this frame.
                    final RectF bounds = spot.updateBounds(
                            ((MapRenderer) callback).viewport, spot.modifier);
                    // Only ordinals 1 and 2 consult the collider; any other mode accepts every
                    // spot.
                    final int mode = overlapMode.ordinal();
                    // ラベルの配置を調べる
                    boolean b;
                    if (mode == 1 || mode == 2) {
                        b = collider.isSpace(bounds);
                    } else {
                        b = true;
                    }

                    if (b) {
                        spot.enabled = true;
                        if (spot.isShown()) {
                            spot.alpha = 1.0f;
                        }
                    } else {
                        spot.enabled = false;
                        if (spot.isShown()) {
                            spot.alpha = 1.0f;
                        }
                    }
                }

                // Children are placed only after every spot's enabled flag is settled, and only
                // for enabled spots.
                for (SpotLettering spot : items) {
                    if (!spot.enabled) continue;
                    spot.updatePlacement(collider);
                }
                try {
                    Collections.sort(items, routeComparator);
                } catch (IllegalArgumentException ignored) {
                }

                // drawLettering returns false for skipped or disabled spots, so only enabled,
                // drawn spots become touchable.
                for (SpotLettering spots : items) {
                    if (spots.drawLettering(gc, callback)) {
                        shownSpots.add(spots);
                    }
                }
                return;
            }

            shownSpots.clear();
        }
    }

    /**
     * Detaches the layer as change listener, then drops the spots from pending. It holds the same
     * layer lock as onDraw, so this removal does not interleave with a frame.
     */
    public final synchronized void removeSpots(List<SpotLettering> spot) {
        for (SpotLettering s : spot) {
            s.changeListener = null;
        }
        pending.removeAll(spot);
    }
}
