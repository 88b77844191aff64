/*
 * Holds one map spot label and draws it: a route-dependent style with its tinted sprite, its label
 * layout and its anchored child items. Each frame the layer calls updateBounds, which projects the
 * geographic location to the screen and fills the style bounds. It then calls updatePlacement for
 * enabled spots, and finally drawLettering, which culls, fades hidden labels and draws in layers.
 * positionDirty links these calls: updateBounds sets it and drawLettering clears it, so a
 * drawLettering call on its own recomputes the bounds itself.
 */
package app.map.lettering2;

import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.RectF;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;
import app.map.marker.TextureSprite;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringGroupingOption;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfoModifier;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;

import geometry.PositionedPoint;
import geometry.Vector2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import map.geometry.FloatRange2;

import label.LabelLayout;

import traffic.regulation.LabelAnchor;

public final class SpotLettering implements LabelLayout.OverlayItemListener {

    @Override
    public void onAttach(LabelLayout layout, Vector2 position) {

    }

    @Override
    public void onDetach(LabelLayout layout, Vector2 position) {
    }

    @Override
    public void onChangeStatus() {
    }

    @Override
    public void onRemove(LabelLayout layout) {
    }

    @Override
    public final void onClick() {
        if (clickListener != null) {
            clickListener.onMapSpotLetteringClick(spot);
        }
    }

    public interface ClickListener {
        void onMapSpotLetteringClick(NTMapSpotData item);
    }

    public interface ChangeListener {
    }

    public ChangeListener changeListener;
    public ClickListener clickListener;

    /**
     * True after updateBounds in the current frame; drawLettering clears it after drawing.
     */
    public boolean positionDirty;
    /**
     * Styles keyed by LabelAnchor route type.
     */
    public HashMap styles;
    /**
     * Shared by every instance that has no matching style, so updateBounds writes the offset and
     * bounds of all such spots into this one object.
     */
    public static final LetteringStyle defaultStyle = new LetteringStyle();

    public NTMapSpotData spot;
    public NTGeoLocation location;
    public FloatRange2 zoomRange;
    public NTMapSpotLetteringGroupingOption option;

    public int basePriority;
    /**
     * Drawing alpha. A hidden spot with fading loses 0.2 per frame, and at or below zero
     * drawLettering clamps it and skips the spot.
     */
    public float alpha;
    /**
     * Screen-space amount added on each side of the bounds used for overlap tests.
     */
    public float margin;

    public boolean fadeEnabled;
    /**
     * Result of the layer's overlap test, which drawLettering returns.
     */
    public boolean enabled;
    public boolean alongRoute, onRoute;

    public NTMapSpotLetteringStyleInfoModifier modifier;
    public Vector2 position;

    public RectF bounds;

    /**
     * A spot not on the route gives DEFAULT; on the route, alongRoute chooses ALONG_ROUTE or
     * OFF_ROUTE.
     */
    public LabelAnchor getRouteType() {
        if (!onRoute) return LabelAnchor.DEFAULT;
        return alongRoute ? LabelAnchor.ALONG_ROUTE : LabelAnchor.OFF_ROUTE;
    }

    /**
     * A modifier's priority replaces basePriority entirely.
     */
    public int getPriority() {
        if (modifier != null) return modifier.getPriority();
        return this.basePriority;
    }

    public LetteringStyle getStyle() {
        final LabelAnchor anchor = getRouteType();
        if (styles.containsKey(anchor)) {
            return (LetteringStyle) styles.get(anchor);
        }

        // もし経路上のスタイルが存在しない場合は通常スタイルを適用
        final LetteringStyle def = (LetteringStyle) styles.get(LabelAnchor.DEFAULT);
        return def != null ? def : defaultStyle;
    }

    public boolean isShown() {
        // A modifier can hide an enabled spot, and a spot that failed the overlap test is never
        // shown, whatever the modifier says.
        final boolean hidden = modifier != null && !modifier.isVisible();
        return enabled && !hidden;
    }

    /**
     * ラベルを地図表面に描画する。
     * @return マップスポットラベルが有効であればtrue, そうでない場合はfalse
     */
    public final boolean drawLettering(GraphicContext gc, RenderCallback callback) {
        // Once a fade has driven alpha to zero, the label is skipped. Starting from 1.0 and losing
        // 0.2 per frame, a hidden spot gets here in about five frames.
        if (alpha <= 0.0f) {
            alpha = 0.0f;
            return false;
        }

        final MapRenderer renderer = (MapRenderer) callback;
        final GLCameraWrapper camera = renderer.viewport;

        // 表示スケール範囲外ならば描画しない
        final float zoomLevel = camera.getTileZoomLevel();
        if (zoomRange != null && !zoomRange.contains(zoomLevel)) {
            return false;
        }

        // If the layer already called updateBounds this frame, the stored bounds are reused.
        if (!positionDirty) {
                updateBounds(camera, modifier);
        }

        // 描画範囲外ならば描画しない
        final RectF drawArea = camera.getDrawArea();
        if (!RectF.intersects(drawArea, bounds)) {
            return false;
        }

        // A hidden spot with fading is still drawn this frame at its reduced alpha; without fading
        // it is dropped at once.
        if (!isShown()) {
            if (fadeEnabled) {
                alpha -= 0.2f;
                if (changeListener != null) {
                    ((LetteringLayer) changeListener).notifyListener();
                }
            } else {
                return false;
            }
        }

        final LetteringStyle style = getStyle();
        // These locals capture alpha and modifier so every layer of this label draws with the same
        // values.
        final float alpha = this.alpha;
        final NTMapSpotLetteringStyleInfoModifier modifier = this.modifier;

        final LabelLayout r = style.lettering;
        if (r != null) {
            // The label scale is the style scale times the modifier scale; for example 1.5 and 2.0
            // give 3.0.
            final float scale = style.scale;
            if (modifier != null) {
                r.setScale(modifier.getScale() * scale, modifier.getScale() * scale);
            } else {
                r.setScale(scale, scale);
            }
        }

        // 優先度が負の子ラベルは画像より先に描画
        final ArrayList children = style.children;
        if (children != null) {
            for (Object o : children) {
                final LetteringItem t = (LetteringItem) o;
                if (t.priority < 0) {
                    t.opacity = alpha;
                    t.render(gc, callback, modifier);
                }
            }
        }

        final GLCameraWrapper viewport = renderer.viewport;
        final TextureSprite sprite = style.renderer;
        if (sprite != null) {
            final int color = style.color;
            // Style color channels are mapped to 0..1; 0xFF8000 gives R 1.0, G about 0.50 and B 0.
            sprite.colorR = Color.red(color) / 255.0f;
            sprite.colorG = Color.green(color) / 255.0f;
            sprite.colorB = Color.blue(color) / 255.0f;
            sprite.setAlpha(alpha);
            // The sprite is drawn at the projected offset that updateBounds stored.
            sprite.drawSized(gc, viewport, style.offset.x, style.offset.y, true);
        }

        if (r != null) {
            r.alpha = alpha;
            r.draw(gc, viewport);
        }

        // Children with priority zero or more are drawn over the image and the label.
        if (children != null) {
            for (Object o : children) {
                final LetteringItem t = (LetteringItem) o;
                if (t.priority >= 0) {
                    t.opacity = alpha;
                    t.render(gc, callback, modifier);
                }
            }
        }

        positionDirty = false;
        // A disabled spot that is fading returns false, so the layer keeps it out of shownSpots
        // and out of touch handling.
        return enabled;
    }

    /**
     * 各スタイルのラベルの有効/無効を切り替え、自身をリスナーとして設定する。
     */
    public final void setRenderEnabled(boolean enabled) {
        // Also makes this spot the listener of every style's label layout.
        for (Object o : styles.entrySet()) {
            final LabelLayout r = ((LetteringStyle) ((Map.Entry) o).getValue()).lettering;
            if (r != null) {
                r.setEnabled(enabled);
                r.listener = this;
            }
        }
    }

    public final RectF updateBounds(final GLCameraWrapper camera,
                             NTMapSpotLetteringStyleInfoModifier modifier) {
        // Marks the position as computed, so a later drawLettering in the same frame skips this
        // work.
        positionDirty = true;

        final NTGeoLocation coord = location;
        final PointF pos = position;
        // Projects the geographic location into the reused position vector, which must already
        // exist.
        camera.worldToClient(coord, pos);

        final LetteringStyle style = getStyle();
        style.offset.x = pos.x;
        style.offset.y = pos.y;

        // Resetting to the empty rectangle lets the sprite union below replace it, rather than
        // stretch it from the origin, when there is no label layout.
        style.bounds.set(0, 0, 0, 0);

        final LabelLayout r = style.lettering;
        if (r != null) {
            r.setPosition(style.offset.x, style.offset.y);

            final float scale = style.scale;
            if (modifier != null) {
                final float ant = modifier.getScale() * scale;
                r.setScale(ant, ant);
            } else {
                r.setScale(scale, scale);
            }
            r.updateLayout();

            final PositionedPoint frame = r.bounds;
            // The layout bounds give a top-left point, with its extent in scaleX and scaleY.
            style.bounds.set(frame.point.x, frame.point.y, frame.point.x + frame.scaleX, frame.point.y + frame.scaleY);
        }

        final TextureSprite resizer = style.renderer;
        if (resizer != null) {
            final float width = resizer.getWidth(), height = resizer.getHeight();
            // The image spans the offset plus or minus half its width and height. A 32x32 sprite
            // at (100,200) covers (84,184)-(116,216).
            style.bounds.union(style.offset.x - width / 2.0f, style.offset.y - height / 2.0f,
                    style.offset.x + width / 2.0f, style.offset.y + height / 2.0f);
        }

        // Starting empty makes bounds take style.bounds exactly. If there is neither a layout nor
        // a sprite, the margin unions below produce a square around the origin whose side is twice
        // the margin.
        bounds.set(0, 0, 0, 0);

        bounds.union(style.bounds);
        final float marginSize = margin;
        // Grows the rectangle by the margin on every side: (84,184)-(116,216) with margin 4
        // becomes (80,180)-(120,220).
        bounds.union(bounds.left - marginSize, bounds.top - marginSize);
        bounds.union(bounds.right + marginSize, bounds.bottom + marginSize);

        return bounds;
    }

    /**
     * Places each child on the 3x3 grid of the style bounds chosen by its anchor's ordinal, and
     * hides children whose own bounds fail the reductor test.
     */
    public final void updatePlacement(NTNvPolygonReductor reductor) {
        final LetteringStyle style = getStyle();
        if (style.children == null) return;
        for (Object o : style.children) {
            final LetteringItem child = (LetteringItem) o;

            Vector2 pos;

            // アンカーの序数に応じて外接矩形上の位置を決める
            switch (child.anchor.ordinal()) {
                case 0:
                    pos = new Vector2(style.bounds.left, style.bounds.top);
                    break;
                case 1:
                    pos = new Vector2(style.bounds.centerX(), style.bounds.top);
                    break;
                case 2:
                    pos = new Vector2(style.bounds.right, style.bounds.top);
                    break;
                case 3:
                    pos = new Vector2(style.bounds.left, style.bounds.centerY());
                    break;
                case 4:
                    pos = new Vector2(style.bounds.centerX(), style.bounds.centerY());
                    break;
                case 5:
                    pos = new Vector2(style.bounds.right, style.bounds.centerY());
                    break;
                case 6:
                    pos = new Vector2(style.bounds.left, style.bounds.bottom);
                    break;
                case 7:
                    pos = new Vector2(style.bounds.centerX(), style.bounds.bottom);
                    break;
                case 8:
                    pos = new Vector2(style.bounds.right, style.bounds.bottom);
                    break;
                default:
                    pos = new Vector2(0.0f, 0.0f);
                    break;
            }
            child.setPosition(pos);

            // ラベルの配置を調べる
            final RectF bbox = child.getBounds();
            // A child with no bounds keeps its current visible flag.
            if (bbox == null) {
                continue;
            }

            boolean isSpace = reductor.isSpace(bbox);

            if (isSpace) {
                child.visible = true;
            } else {
                child.visible = false;
            }
        }
    }
}
