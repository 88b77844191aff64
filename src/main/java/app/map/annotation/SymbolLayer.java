/*
 * Places point annotations on screen each frame and keeps the set of placed items for drawing and
 * touch handling. Candidates in pendingItems are sorted by the comparator, projected from latitude
 * and longitude to client coordinates, and passed one by one to placeItem. placeItem tests each
 * against the draw area and against space already taken, and appends the accepted ones to
 * placedItems. placedItems are then drawn in that order and hit tested in reverse. onDraw,
 * onKeyEvent and removeItems lock this instance. onLoad must have run before placeItem meets a
 * flipX item, since it creates defaultIcon.
 */
package app.map.annotation;

import traffic.regulation.Anchor;

import app.util.CollectionFactory;

import app.map.MapRenderer;
import app.map.GLCameraWrapper;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;
import app.map.gl.FilterMode;
import app.map.gl.Texture;
import app.map.gl.TextureWrap;

import app.map.marker.BitmapUtils;
import app.map.marker.TextureSprite;
import app.map.marker.TextureSprite2;

import app.map.layer.BaseTouchHandler;

import app.map.touch.TouchEvent;

import app.map.cache.RectCache;
import app.map.cache.RectIndex;

import label.LabelLayout.CameraMode;

import geometry.Vector2;

import map.annotation.BitmapIconAnnotation;
import map.annotation.PointAnnotation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.ListIterator;

public final class SymbolLayer extends BaseTouchHandler {
    /**
     * Candidates for placement, sorted in place on every onDraw. Items leave only through
     * removeItems.
     */
    public final List<BaseAnnotation> pendingItems;
    /**
     * Items accepted in the current frame, rebuilt by every onDraw. During the sort it still holds
     * the previous frame's result, which the comparator reads to break ties.
     */
    public final List<BaseAnnotation> placedItems;
    /**
     * Atlas bitmaps keyed by an annotation's region. placeItem reads them to cut out a
     * MarkerAnnotation icon, and a missing or recycled entry leaves that icon without a bitmap.
     */
    public final HashMap bitmapCache = new HashMap<>();
    /**
     * Rectangles claimed by MarkerAnnotation items in the current frame. tryAddRect both tests for
     * overlap and reserves the space, and the grid is cleared at the start of each frame.
     */
    public final RectIndex collisionGrid = new RectIndex(256);
    /**
     * Receives the rectangles of unrotated styled markers with priority of at least 470. Cleared
     * each frame.
     */
    public final RectIndex debugRects = new RectIndex(1);
    /**
     * Annotations whose location this cache contains are skipped in onDraw.
     */
    public final RectCache viewFilter;
    public final Context context;
    /**
     * Decides whether a styled marker's rectangle, at a given rotation about a point, still has
     * free space.
     */
    public final NTNvPolygonReductor polygonReductor;
    public final int iconSize;

    // Markers before styled markers, then highlighted first, higher priority first,
    // lower code first and items placed in the previous frame first.
    public final Comparator comparator = new Comparator() {
        @Override
        public final int compare(Object o1, Object o2) {
            BaseAnnotation baseAnnotation1 = (BaseAnnotation) o1;
            BaseAnnotation baseAnnotation2 = (BaseAnnotation) o2;

            // The type rule applies only when the two kinds differ. Two markers or two styled
            // markers fall through to the highlight and priority rules.
            boolean firstIsMarker = baseAnnotation1 instanceof MarkerAnnotation;
            if (firstIsMarker && baseAnnotation2 instanceof StyledMarkerAnnotation) {
                return -1;
            } else {
                boolean firstIsStyled = baseAnnotation1 instanceof StyledMarkerAnnotation;
                if (firstIsStyled && baseAnnotation2 instanceof MarkerAnnotation) {
                    return 1;
                } else {
                    boolean firstHighlighted = baseAnnotation1.isHighlighted();
                    int result;
                    // Both highlighted: higher priority first, then lower code, then the one
                    // already placed last frame, otherwise equal.
                    if (firstHighlighted && baseAnnotation2.isHighlighted()) {
                        if (baseAnnotation1.getPriority() > baseAnnotation2.getPriority()) {
                            result = -1;
                        } else if (baseAnnotation1.getPriority() < baseAnnotation2.getPriority()) {
                            result = 1;
                        } else if (baseAnnotation1.getSource().getAnnotation().getNtjCode() <
                                baseAnnotation2.getSource().getAnnotation().getNtjCode()) {
                            result = -1;
                        } else if (baseAnnotation1.getSource().getAnnotation().getNtjCode() >
                                baseAnnotation2.getSource().getAnnotation().getNtjCode()) {
                            result = 1;
                        } else if (SymbolLayer.this.placedItems.contains(baseAnnotation1) &&
                                !SymbolLayer.this.placedItems.contains(baseAnnotation2)) {
                            result = -1;
                        } else if (!SymbolLayer.this.placedItems.contains(baseAnnotation1) &&
                                SymbolLayer.this.placedItems.contains(baseAnnotation2)) {
                            result = 1;
                        } else {
                            result = 0;
                        }

                        return result;
                    } else if (baseAnnotation1.isHighlighted() && !baseAnnotation2.isHighlighted()) {
                        return -1;
                    } else if (!baseAnnotation1.isHighlighted() && baseAnnotation2.isHighlighted()) {
                        return 1;
                    } else {
                        // Neither highlighted. With equal priority and both unrotated, the lower
                        // code comes first. Equal codes are decided by last frame's placement. A
                        // higher code falls through to the final return 1.
                        if (baseAnnotation1.getPriority() == baseAnnotation2.getPriority() &&
                                baseAnnotation1.getAngle() == 0 && baseAnnotation2.getAngle() == 0) {
                            if (baseAnnotation1.getSource().getAnnotation().getNtjCode() <
                                    baseAnnotation2.getSource().getAnnotation().getNtjCode()) {
                                return -1;
                            }

                            // Here the codes are equal, because a lower first code has already
                            // returned.
                            if (baseAnnotation1.getSource().getAnnotation().getNtjCode() <=
                                    baseAnnotation2.getSource().getAnnotation().getNtjCode()) {
                                return SymbolLayer.this.placedItems.contains(baseAnnotation1) && !SymbolLayer.this.placedItems.contains(baseAnnotation2)
                                        ? -1
                                        : (SymbolLayer.this.placedItems.contains(baseAnnotation1) || !SymbolLayer.this.placedItems.contains(baseAnnotation2)) ? 0 : 1;
                            }
                        } else {
                            // Reached when priorities differ or either item is rotated. For
                            // example, priority 5 against 3 returns -1, so the 5 is placed first.
                            if (baseAnnotation1.getPriority() > baseAnnotation2.getPriority()) {
                                return -1;
                            }

                            if (baseAnnotation1.getPriority() < baseAnnotation2.getPriority()) {
                                return 1;
                            }

                            if (baseAnnotation1.getSource().getAnnotation().getNtjCode() <
                                    baseAnnotation2.getSource().getAnnotation().getNtjCode()) {
                                return -1;
                            }

                            if (baseAnnotation1.getSource().getAnnotation().getNtjCode() <=
                                    baseAnnotation2.getSource().getAnnotation().getNtjCode()) {
                                if (baseAnnotation1.getAngle() == 0 && baseAnnotation2.getAngle() == 0) {
                                    return SymbolLayer.this.placedItems.contains(baseAnnotation1) && !SymbolLayer.this.placedItems
                                            .contains(baseAnnotation2)
                                            ? -1
                                            : (!SymbolLayer.this.placedItems.contains(baseAnnotation1) && SymbolLayer.this.placedItems.contains(baseAnnotation2)) ? 1 : 0;
                                }

                                // With equal priority and code, an unrotated item goes before a
                                // rotated one.
                                if (baseAnnotation1.getAngle() == 0 && baseAnnotation2.getAngle() != 0) {
                                    return -1;
                                }

                                if (baseAnnotation1.getAngle() != 0 && baseAnnotation2.getAngle() == 0) {
                                    return 1;
                                }

                                return 0;
                            }
                        }

                        // Reached when the first code is higher than the second, which puts the
                        // higher code later.
                        return 1;
                    }
                }
            }
        }
    };

    static {
        new NTGeoLocation(Integer.MIN_VALUE, Integer.MIN_VALUE);
    }

    /**
     * Small circular sprite drawn at the point of flipX items. It stays null until onLoad runs.
     */
    public TextureSprite defaultIcon;

    public SymbolLayer(Context context, RenderCallback listener, NTNvPolygonReductor polygonReductor, RectCache cache) {
        super(listener);
        List<BaseAnnotation> pending;
        pending = CollectionFactory.newList();
        this.pendingItems = pending;
        this.placedItems = CollectionFactory.newList();
        this.context = context;
        // The icon diameter is 5 scaled by display density and truncated. For example, density
        // 2.75 gives 13.75 and so 13 pixels.
        int size = (int) (5.0F * context.getResources().getDisplayMetrics().density);
        this.iconSize = size;
        this.polygonReductor = polygonReductor;
        this.viewFilter = cache;
    }

    @Override
    public final void onUnload() {
    }

    @Override
    public final void onLoad(GraphicContext graphicContext) {
        // Paints a filled anti-aliased circle that exactly fills an iconSize square bitmap. It
        // turns that bitmap into a sprite, then recycles it. The sprite must be built first,
        // because a recycled bitmap can no longer be read.
        Bitmap.Config config = BitmapUtils.CONFIG;
        int size = this.iconSize;
        Bitmap bitmap = Bitmap.createBitmap(size, size, config);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(-12303292);
        // With the centre at (radius, radius) and the same radius, the circle touches all four
        // edges. For example, size 10 gives a circle centred at 5,5 with radius 5.
        float radius = (float) size / 2.0F;
        canvas.drawCircle(radius, radius, radius, paint);
        TextureSprite sprite;
        sprite = new TextureSprite(graphicContext, bitmap);
        bitmap.recycle();
        this.defaultIcon = sprite;
    }

    @Override
    public final void onDraw(GraphicContext graphicContext, RenderCallback listener) {
        // The whole frame runs under the lock on this. onKeyEvent and removeItems use the same
        // lock, so neither list changes while items are sorted, placed or drawn.
        synchronized (this) {
            // Both grids start empty so that only this frame's placements collide.
            this.collisionGrid.clear();
            this.debugRects.clear();
            GLCameraWrapper camera = ((MapRenderer) this.listener).viewport;
            // Placement and drawing work in 2D client coordinates. Every exit restores the
            // perspective projection, including the early return below.
            camera.setProjectionOrtho2D();
            NTGeoLocation location = new NTGeoLocation();
            Vector2 clientPoint = new Vector2();
            // With no candidates, placedItems is still emptied so that touches find nothing left
            // over from earlier frames.
            if (this.pendingItems.isEmpty()) {
                this.placedItems.clear();
                camera.setProjectionPerspective();
                return;
            }
            try {
                // The sort runs before placedItems is cleared, so the comparator's placement
                // tie-break sees last frame's result. Items that were shown keep their precedence
                // over equal newcomers.
                Collections.sort(this.pendingItems, this.comparator);
            } catch (IllegalArgumentException e) {
                // the ordering is not always consistent; keep the current order then
            }
            this.placedItems.clear();
            for (BaseAnnotation item : this.pendingItems) {
                int lat = item.getSource().getAnnotation().getLat();
                int lon = item.getSource().getAnnotation().getLon();
                location.set(lat, lon);
                // Integer.MIN_VALUE in either coordinate skips the item, as does a location
                // contained in viewFilter.
                if (lat != Integer.MIN_VALUE && lon != Integer.MIN_VALUE && !this.viewFilter.containsLocation(location)) {
                    // The renderable first gets the plain projected point. The unrotated
                    // styled-marker path in placeItem later replaces it with the anchor-offset
                    // point.
                    camera.worldToClient(location, clientPoint);
                    item.getRenderable().setPosition(clientPoint.x, clientPoint.y);
                    // Items are placed in sorted order, so earlier ones claim space first and
                    // later overlapping ones are rejected.
                    placeItem(graphicContext, camera, clientPoint, item);
                }
            }
            synchronized (this) {
                // Drawing follows placement order, so later items are painted on top. This matches
                // the reverse walk in onKeyEvent.
                for (BaseAnnotation placed : this.placedItems) {
                    placed.draw(graphicContext, listener);
                }
            }
            camera.setProjectionPerspective();
        }
    }

    @Override
    public final void onDestroy() {
    }

    @Override
    public final synchronized boolean onKeyEvent(TouchEvent event) {
        // topmost items get the event first
        List<BaseAnnotation> items = this.placedItems;
        // The iterator starts past the last element, so previous() yields the most recently placed
        // item first.
        ListIterator<BaseAnnotation> iterator = items.listIterator(items.size());
        while (iterator.hasPrevious()) {
            // The first renderable that reports a hit consumes the event. Items below it are not
            // tested.
            if (iterator.previous().renderable.hitTest(event)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Handles four cases: town labels, unrotated styled markers, rotated styled markers, and plain
     * markers. Types other than the two marker classes are ignored. Each accepted item is appended
     * to placedItems. A rejected item is only left out for this frame.
     */
    public final void placeItem(GraphicContext graphicContext, GLCameraWrapper camera, Vector2 point, BaseAnnotation item) {
        if (item instanceof StyledMarkerAnnotation) {
            StyledMarkerAnnotation styled = (StyledMarkerAnnotation) item;
            // The angle is read from the source annotation and selects the rotated or unrotated
            // path for non-town items.
            int angle = ((BitmapIconAnnotation) styled.annotation).annotation.getAngle();
            if (((BitmapIconAnnotation) styled.annotation).annotation.isTown()) {
                StyledMarkerAnnotation townItem = (StyledMarkerAnnotation) item;
                // Town labels are placed only when camera tilt is 20 or less.
                if (!(camera.getTilt() > 20.0F)) {
                    BitmapIconAnnotation icon = (BitmapIconAnnotation) townItem.annotation;
                    int halfWidth = icon.width / 2;
                    int halfHeight = icon.height / 2;
                    float centerX = point.x;
                    float halfWidthF = (float) halfWidth;
                    float left = centerX - halfWidthF;
                    float centerY = point.y;
                    float halfHeightF = (float) halfHeight;
                    float top = centerY - halfHeightF;
                    float right = centerX + halfWidthF;
                    float bottom = centerY + halfHeightF;
                    // The shorter axis is widened by the longer half-size on both sides, so a box
                    // that rotation could bring into view is not dropped early. For example, a 40
                    // by 10 box at (100,100) is tested as x 80 to 120 and y 75 to 125.
                    if (halfWidth > halfHeight ? camera.getDrawArea().intersects(left, top - halfWidthF, right, bottom + halfWidthF) :
                            (halfWidth < halfHeight ? camera.getDrawArea().intersects(left - halfHeightF, top, right + halfHeightF, bottom) :
                                    camera.getDrawArea().intersects(left, top, right, bottom))) {
                        // Java's % keeps the sign of the dividend. Direction 350 plus angle 30
                        // gives 20, while a negative sum such as -30 stays -30.
                        float rotation = (camera.getDirection() + (float) angle) % 360.0F;
                        if (camera.getTilt() != 0.0F) {
                            // project the rotation onto the tilted ground plane
                            double rotationRadians = Math.toRadians((double) rotation);
                            // When tilted, the label's top and bottom midpoints are mapped to the
                            // ground to find its on-ground direction. The x component comes from
                            // that direction combined with the rotation. The y component is
                            // sin(rotation) scaled by the cosine of the tilt, plus an offset that
                            // is 22.5 at the top row, 0 at mid-height and -22.5 at the bottom. The
                            // normalized result's angle replaces the rotation.
                            PointF topGround = camera.clientToGround(new PointF(point.x, top));
                            PointF bottomGround = camera.clientToGround(new PointF(point.x, bottom));
                            Vector2 groundDirection = new Vector2(topGround.x, topGround.y);
                            groundDirection.x -= bottomGround.x;
                            groundDirection.y -= bottomGround.y;
                            groundDirection.normalize();
                            double groundRadians = Math.toRadians(groundDirection.angleDegrees() + rotation - 270.0F);
                            double tilt = (double) camera.getTilt();
                            double halfClientHeight = (double) (camera.getClientHeight() / 2.0F);
                            Vector2 screenDirection = new Vector2((float) Math.cos(groundRadians),
                                    (float) Math.sin(rotationRadians) * (float) Math.cos(Math.toRadians(tilt + (double) 22.5F * ((halfClientHeight - (double) point.y) / halfClientHeight))));
                            screenDirection.normalize();
                            rotation = screenDirection.angleDegrees();
                        }

                        // The space test and the renderable both use the negated rotation, so the
                        // checked footprint matches what is drawn.
                        if (this.polygonReductor.isSpace(left, top, right, bottom, point.x, point.y, -rotation)) {
                            styled.getRenderable().setRotation(-rotation);
                            this.placedItems.add(townItem);
                            // The default icon is drawn immediately during placement. That puts it
                            // beneath the placed items, which are drawn after the loop.
                            if (((BitmapIconAnnotation) townItem.annotation).flipX) {
                                this.defaultIcon.drawSized(graphicContext, camera, point.x, point.y, true);
                            }
                        }
                    }
                }
            } else if (angle == 0) {
                StyledMarkerAnnotation marker = (StyledMarkerAnnotation) item;
                PointF anchorPoint = new PointF(point.x, point.y);
                Anchor anchor;
                // padding selects the anchor: 2 top, 3 top-right, 4 left, 5 center, 6 right, 7
                // bottom-left, 8 bottom, 9 bottom-right. Any other value is top-left.
                switch (((BitmapIconAnnotation) marker.annotation).padding) {
                    case 2:
                        anchor = Anchor.TOP;
                        break;
                    case 3:
                        anchor = Anchor.TOP_RIGHT;
                        break;
                    case 4:
                        anchor = Anchor.LEFT;
                        break;
                    case 5:
                        anchor = Anchor.CENTER;
                        break;
                    case 6:
                        anchor = Anchor.RIGHT;
                        break;
                    case 7:
                        anchor = Anchor.BOTTOM_LEFT;
                        break;
                    case 8:
                        anchor = Anchor.BOTTOM;
                        break;
                    case 9:
                        anchor = Anchor.BOTTOM_RIGHT;
                        break;
                    default:
                        anchor = Anchor.TOP_LEFT;
                }

                // The anchor is set while holding the marker's own monitor, not only the layer's.
                synchronized (marker) {
                    marker.getRenderable().setAnchor(anchor);
                }

                BitmapIconAnnotation offsetIcon = (BitmapIconAnnotation) marker.annotation;
                // The anchor point is the projected point moved by the icon's own anchor offset.
                // It serves as both the position and the centre for the space test.
                anchorPoint.offset(offsetIcon.anchor.x, offsetIcon.anchor.y);
                float left = anchorPoint.x;
                float top = anchorPoint.y;
                BitmapIconAnnotation sizeIcon = (BitmapIconAnnotation) marker.annotation;
                float width = (float) sizeIcon.width;
                float height = (float) sizeIcon.height;
                int anchorType = sizeIcon.padding;
                // Vertical shift from the anchor: padding 4 to 6 lifts the box by half its height
                // and 7 to 9 by its full height. For example, height 20 at y 100 with padding 8
                // gives top 80.
                switch (anchorType) {
                    case 4:
                    case 5:
                    case 6:
                        top -= height / 2.0F;
                        break;
                    case 7:
                    case 8:
                    case 9:
                        top -= height;
                }

                // Horizontal shift: padding 2, 5 and 8 move left by half the width, and 3, 6 and 9
                // by the full width. For example, width 30 at x 50 with padding 9 gives left 20
                // and right 50.
                switch (anchorType) {
                    case 2:
                        left -= width / 2.0F;
                        break;
                    case 3:
                        left -= width;
                        break;
                    case 4:
                    case 7:
                    default:
                        break;
                    case 5:
                        left -= width / 2.0F;
                        break;
                    case 6:
                        left -= width;
                        break;
                    case 8:
                        left -= width / 2.0F;
                        break;
                    case 9:
                        left -= width;
                }

                float right = width + left;
                float bottom = height + top;
                // The box must touch the draw area and have free space when unrotated. The space
                // test runs only for visible boxes.
                if (camera.getDrawArea().intersects(left, top, right, bottom) &&
                        this.polygonReductor.isSpace(left, top, right, bottom, anchorPoint.x, anchorPoint.y, 0.0F)) {
                    if (marker.getPriority() >= 470) {
                        this.debugRects.addRect(left, top, right, bottom);
                    }

                    // This position overrides the plain projected point set in onDraw with the
                    // anchor-offset point.
                    Vector2 position = new Vector2(anchorPoint.x, anchorPoint.y);
                    marker.getRenderable().setPosition(position.x, position.y);
                    this.placedItems.add(marker);
                    if (((BitmapIconAnnotation) marker.annotation).flipX) {
                        this.defaultIcon.drawSized(graphicContext, camera, point.x, point.y, true);
                    }
                }
            } else {
                // Rotated styled markers follow the town logic, but are also skipped above tilt 20
                // and are flipped to stay upright.
                StyledMarkerAnnotation rotated = (StyledMarkerAnnotation) item;
                if (!(camera.getTilt() > 20.0F)) {
                    BitmapIconAnnotation icon = (BitmapIconAnnotation) rotated.annotation;
                    int halfWidth = icon.width / 2;
                    int halfHeight = icon.height / 2;
                    float centerX = point.x;
                    float halfWidthF = (float) halfWidth;
                    float left = centerX - halfWidthF;
                    float centerY = point.y;
                    float halfHeightF = (float) halfHeight;
                    float top = centerY - halfHeightF;
                    float right = centerX + halfWidthF;
                    float bottom = centerY + halfHeightF;
                    // The three branches differ only in the draw-area rectangle: wide boxes are
                    // padded vertically, tall boxes horizontally, and square boxes are not padded.
                    if (halfWidth > halfHeight) {
                        if (camera.getDrawArea().intersects(left, top - halfWidthF, right, bottom + halfWidthF)) {
                            float rotation = (camera.getDirection() + (float) angle) % 360.0F;
                            if (camera.getTilt() != 0.0F) {
                                double rotationRadians = Math.toRadians((double) rotation);
                                PointF topGround = camera.clientToGround(new PointF(point.x, top));
                                PointF bottomGround = camera.clientToGround(new PointF(point.x, bottom));
                                Vector2 groundDirection = new Vector2(topGround.x, topGround.y);
                                groundDirection.x -= bottomGround.x;
                                groundDirection.y -= bottomGround.y;
                                groundDirection.normalize();
                                double groundRadians = Math.toRadians(groundDirection.angleDegrees() + rotation - 270.0F);
                                double tilt = (double) camera.getTilt();
                                double halfClientHeight = (double) (camera.getClientHeight() / 2.0F);
                                Vector2 screenDirection = new Vector2((float) Math.cos(groundRadians),
                                        (float) Math.sin(rotationRadians) * (float) Math.cos(Math.toRadians(tilt + (double) 22.5F * ((halfClientHeight - (double) point.y) / halfClientHeight))));
                                screenDirection.normalize();
                                rotation = screenDirection.angleDegrees();
                            }

                            // keep the label upright
                            if (90.0F <= Math.abs(rotation) && 270.0F >= Math.abs(rotation)) {
                                // For example, rotation 200 becomes 380 and is drawn as 20.
                                // Because the test uses the absolute value, rotation -200 becomes
                                // -20.
                                rotation += 180.0F;
                            }

                            if (this.polygonReductor.isSpace(left, top, right, bottom, point.x, point.y, -rotation)) {
                                rotated.getRenderable().setRotation(-rotation);
                                this.placedItems.add(rotated);
                                if (((BitmapIconAnnotation) rotated.annotation).flipX) {
                                    this.defaultIcon.drawSized(graphicContext, camera, point.x, point.y, true);
                                }
                            }
                        }
                    } else if (halfWidth < halfHeight) {
                        // Tall box: the horizontal extent is widened by half the height on each
                        // side before the visibility test.
                        if (camera.getDrawArea().intersects(left - halfHeightF, top, right + halfHeightF, bottom)) {
                            float rotation = (camera.getDirection() + (float) angle) % 360.0F;
                            if (camera.getTilt() != 0.0F) {
                                double rotationRadians = Math.toRadians((double) rotation);
                                PointF topGround = camera.clientToGround(new PointF(point.x, top));
                                PointF bottomGround = camera.clientToGround(new PointF(point.x, bottom));
                                Vector2 groundDirection = new Vector2(topGround.x, topGround.y);
                                groundDirection.x -= bottomGround.x;
                                groundDirection.y -= bottomGround.y;
                                groundDirection.normalize();
                                double groundRadians = Math.toRadians(groundDirection.angleDegrees() + rotation - 270.0F);
                                double tilt = (double) camera.getTilt();
                                double halfClientHeight = (double) (camera.getClientHeight() / 2.0F);
                                Vector2 screenDirection = new Vector2((float) Math.cos(groundRadians),
                                        (float) Math.sin(rotationRadians) * (float) Math.cos(Math.toRadians(tilt + (double) 22.5F * ((halfClientHeight - (double) point.y) / halfClientHeight))));
                                screenDirection.normalize();
                                rotation = screenDirection.angleDegrees();
                            }

                            if (90.0F <= Math.abs(rotation) && 270.0F >= Math.abs(rotation)) {
                                rotation += 180.0F;
                            }

                            if (this.polygonReductor.isSpace(left, top, right, bottom, point.x, point.y, -rotation)) {
                                rotated.getRenderable().setRotation(-rotation);
                                this.placedItems.add(rotated);
                                if (((BitmapIconAnnotation) rotated.annotation).flipX) {
                                    this.defaultIcon.drawSized(graphicContext, camera, point.x, point.y, true);
                                }
                            }
                        }
                    } else if (camera.getDrawArea().intersects(left, top, right, bottom)) {
                        float rotation = (camera.getDirection() + (float) angle) % 360.0F;
                        if (camera.getTilt() != 0.0F) {
                            double rotationRadians = Math.toRadians((double) rotation);
                            PointF topGround = camera.clientToGround(new PointF(point.x, top));
                            PointF bottomGround = camera.clientToGround(new PointF(point.x, bottom));
                            Vector2 groundDirection = new Vector2(topGround.x, topGround.y);
                            groundDirection.x -= bottomGround.x;
                            groundDirection.y -= bottomGround.y;
                            groundDirection.normalize();
                            double groundRadians = Math.toRadians(groundDirection.angleDegrees() + rotation - 270.0F);
                            double tilt = (double) camera.getTilt();
                            double halfClientHeight = (double) (camera.getClientHeight() / 2.0F);
                            Vector2 screenDirection = new Vector2((float) Math.cos(groundRadians),
                                    (float) Math.sin(rotationRadians) * (float) Math.cos(Math.toRadians(tilt + (double) 22.5F * ((halfClientHeight - (double) point.y) / halfClientHeight))));
                            screenDirection.normalize();
                            rotation = screenDirection.angleDegrees();
                        }

                        if (90.0F <= Math.abs(rotation) && 270.0F >= Math.abs(rotation)) {
                            rotation += 180.0F;
                        }

                        if (this.polygonReductor.isSpace(left, top, right, bottom, point.x, point.y, -rotation)) {
                            rotated.getRenderable().setRotation(-rotation);
                            this.placedItems.add(rotated);
                            if (((BitmapIconAnnotation) rotated.annotation).flipX) {
                                this.defaultIcon.drawSized(graphicContext, camera, point.x, point.y, true);
                            }
                        }
                    }
                }
            }
        } else if (item instanceof MarkerAnnotation) {
            MarkerAnnotation marker = (MarkerAnnotation) item;
            PointAnnotation pointAnnotation = (PointAnnotation) marker.annotation;
            // The marker box is offsetX by offsetY, centred on the projected point.
            float halfWidth = pointAnnotation.offsetX / 2.0F;
            float halfHeight = pointAnnotation.offsetY / 2.0F;
            float centerX = point.x;
            float centerY = point.y;
            float left = centerX - halfWidth;
            float top = centerY - halfHeight;
            float right = centerX + halfWidth;
            float bottom = centerY + halfHeight;
            // Because of the short-circuit, an off-screen marker never reserves space in
            // collisionGrid. A visible marker that overlaps an earlier one is rejected without
            // reserving.
            if (camera.getDrawArea().intersects(left, top, right, bottom) && this.collisionGrid.tryAddRect(left, top, right, bottom)) {
                // The texture is built only once, when the renderable has no NORMAL item yet.
                // Later frames reuse it.
                if (marker.getRenderable().getItem(CameraMode.NORMAL) == null) {
                    PointAnnotation source = (PointAnnotation) marker.annotation;
                    // The annotation's anchor is read as the atlas cell, x being the column and y
                    // the row.
                    Point cell = source.anchor;
                    int column = cell.x;
                    int row = cell.y;
                    int angle = source.annotation.getAngle();
                    HashMap cache = this.bitmapCache;
                    float width = source.offsetX;
                    Bitmap bitmap = null;
                    if (cache != null) {
                        // cut the icon out of the cached atlas bitmap
                        Bitmap atlas = (Bitmap) cache.get(source.region);
                        if (atlas != null && !atlas.isRecycled()) {
                            // The cell origin is its index times the cell size. For example,
                            // column 2 with width 22 gives x 44.
                            int x = (int) (column * width);
                            float height = source.offsetY;
                            int y = (int) (row * height);
                            // The crop is skipped when the cell would extend past the atlas edge,
                            // leaving bitmap null.
                            if (!(atlas.getHeight() < y + height) && !(atlas.getWidth() < x + width)) {
                                Matrix matrix = new Matrix();
                                // Negative angles are treated as 0. After rotation, the crop is
                                // scaled uniformly by the annotation's radius.
                                matrix.postRotate(angle < 0 ? 0 : angle);
                                float scale = source.radius;
                                matrix.postScale(scale, scale);
                                bitmap = Bitmap.createBitmap(atlas, x, y, (int) width, (int) height, matrix, true);
                            }
                        }
                    }
                    TextureWrap wrap = TextureWrap.CLAMP_TO_EDGE;
                    FilterMode filter = FilterMode.LINEAR;
                    Texture.TextureOptions options = new Texture.TextureOptions(wrap, wrap, filter, filter);
                    TextureSprite2 sprite = new TextureSprite2(graphicContext, bitmap, options);
                    marker.getRenderable().setTexture(sprite, CameraMode.NORMAL);
                    // Scale is density divided by width over 22. For example, width 44 at density
                    // 2 gives 2 / 2, which is 1.
                    marker.scale = this.context.getResources().getDisplayMetrics().density / (width / 22.0F);
                }

                // A marker that already has its texture is still added, because the grid test
                // above already passed.
                this.placedItems.add(marker);
            }
        }
    }

    /**
     * Only pendingItems is changed. Removed items stay in placedItems, and so stay hit-testable,
     * until the next onDraw rebuilds it. removeAll drops every element equal to any listed item.
     */
    public final synchronized void removeItems(List<BaseAnnotation> toBeRemoved) {
        this.pendingItems.removeAll(toBeRemoved);
        this.notifyListener();
    }
}
