/*
 * Sub-label placed relative to a parent label's bounds. Its label starts at the invalid point with
 * a centre anchor, and layoutAt positions it at one of nine points on the parent's box plus a
 * fixed offset, then draws it. applyIconState picks the state to show and lazily loads that
 * state's icon resource once into a texture. All four icon ids are -1, which means no icon.
 */
package app.map.render2;

import app.map.gl.GraphicContext;

import traffic.regulation.Anchor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PointF;

import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import label.LabelLayout;
import app.map.marker.TextureSprite2;
import geometry.PositionedPoint;
import geometry.Vector2;

public final class MarkerItem {

    /**
     * Added to the anchor point after it is chosen on the parent's box.
     */
    public final PointF offset;
    /**
     * Which point of the parent's box this item attaches to; also set as the label's own anchor
     * before drawing.
     */
    public final Anchor anchorPosition;
    public final LabelLayout marker;

    /**
     * Android drawable resource ids; -1 means no icon for that state.
     */
    public final int normalIcon;
    public final int pressedIcon;
    public final int selectedIcon;
    public final int disabledIcon;

    public MarkerItem() {
        this.offset = new PointF();
        this.normalIcon = -1;
        this.pressedIcon = -1;
        this.selectedIcon = -1;
        this.disabledIcon = -1;
        final PointF point = AbstractMapRenderer.INVALID_POINT;
        final LabelLayout marker = new LabelLayout(point.x, point.y);
        marker.setAnchor(Anchor.CENTER);
        marker.layout();
        marker.update(true, true);
        // Its listener ignores all events.
        marker.listener = new ItemStatusListener(this);
        this.marker = marker;
        this.anchorPosition = Anchor.TOP_LEFT;
    }

    /**
     * Does nothing unless the label is visible and already has an icon, so an item with no loaded
     * texture is never positioned or drawn.
     */
    public final void layoutAt(GraphicContext gc, NTNvProjectionCamera camera, PositionedPoint origin) {
        if (marker.visible && marker.getIcon() != null) {
            final Vector2 anchorPoint = new Vector2();
            final PointF bounds = origin.point;
            // origin.point is the box's top-left corner and scaleX and scaleY its width and
            // height; a box at (10, 20) sized 40 by 30 gives right 50 and bottom 50.
            final float x = bounds.x, right = origin.scaleX + x;
            final float y = bounds.y, bottom = origin.scaleY + y;
            marker.setAnchor(anchorPosition);
            // anchors run row by row over a 3x3 grid, starting at the top left
            switch (anchorPosition.ordinal()) {
                case 0:
                    anchorPoint.x = x;
                    anchorPoint.y = y;
                    break;
                case 1:
                    anchorPoint.x = origin.scaleX / 2 + x;
                    anchorPoint.y = y;
                    break;
                case 2:
                    anchorPoint.x = right;
                    anchorPoint.y = y;
                    break;
                case 3:
                    anchorPoint.x = x;
                    anchorPoint.y = origin.scaleY / 2 + y;
                    break;
                case 4:
                    anchorPoint.x = origin.scaleX / 2 + x;
                    // The centre case; for that box this is (30, 35).
                    anchorPoint.y = origin.scaleY / 2 + y;
                    break;
                case 5:
                    anchorPoint.x = right;
                    anchorPoint.y = origin.scaleY / 2 + y;
                    break;
                case 6:
                    anchorPoint.x = x;
                    anchorPoint.y = bottom;
                    break;
                case 7:
                    anchorPoint.x = origin.scaleX / 2 + x;
                    anchorPoint.y = bottom;
                    break;
                case 8:
                    anchorPoint.x = right;
                    anchorPoint.y = bottom;
                    break;
                default:
                    break;
            }
            // The offset shifts whichever anchor point was chosen, so offset (0, 5) moves (30, 35)
            // to (30, 40).
            final Vector2 p = new Vector2(anchorPoint.x + offset.x, anchorPoint.y + offset.y);
            final PointF pos = marker.position;
            pos.x = p.x;
            pos.y = p.y;
            marker.draw(gc, camera);
        }
    }

    public final void applyIconState(GraphicContext gc, Context context) {
        final boolean enabled = marker.enabled;
        // Disabled wins if the label is disabled and a disabled icon exists; otherwise pressed if
        // the label's state ordinal is 1 and a pressed icon exists; otherwise selected if selected
        // and a selected icon exists; otherwise normal.
        final LabelLayout.CameraMode state = !enabled && disabledIcon != -1
                ? LabelLayout.CameraMode.DISABLED
                : marker.state.ordinal() != 1 || pressedIcon == -1
                        ? (marker.selected && selectedIcon != -1 ? LabelLayout.CameraMode.SELECTED : LabelLayout.CameraMode.NORMAL)
                        : LabelLayout.CameraMode.PRESSED;
        switch (state) {
            case PRESSED:
                // Each state loads its icon only when an id is set and no texture is stored for
                // that mode yet, so a resource is decoded at most once per mode.
                if (pressedIcon != -1 && marker.getBitmap(LabelLayout.CameraMode.PRESSED) == null) {
                    final TextureSprite2 sprite = loadIcon(gc, context, pressedIcon);
                    marker.setBitmap(sprite, LabelLayout.CameraMode.PRESSED);
                }
                break;
            case NORMAL:
                // As in the other states, a normalIcon of -1 loads nothing.
                if (normalIcon != -1 && marker.getBitmap(LabelLayout.CameraMode.NORMAL) == null) {
                    final TextureSprite2 sprite = loadIcon(gc, context, normalIcon);
                    marker.setBitmap(sprite, LabelLayout.CameraMode.NORMAL);
                }
                break;
            case SELECTED:
                if (selectedIcon != -1 && marker.getBitmap(LabelLayout.CameraMode.SELECTED) == null) {
                    final TextureSprite2 sprite = loadIcon(gc, context, selectedIcon);
                    marker.setBitmap(sprite, LabelLayout.CameraMode.SELECTED);
                }
                break;
            case DISABLED:
                if (disabledIcon != -1 && marker.getBitmap(LabelLayout.CameraMode.DISABLED) == null) {
                    final TextureSprite2 sprite = loadIcon(gc, context, disabledIcon);
                    marker.setBitmap(sprite, LabelLayout.CameraMode.DISABLED);
                }
                break;
        }
    }

    /**
     * Decodes a drawable resource, uploads it to a texture sprite and frees the bitmap; must run
     * where the GraphicContext can create textures.
     */
    public static TextureSprite2 loadIcon(GraphicContext gc, Context context, int resource) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(context.getResources(), resource);
        final TextureSprite2 icon = new TextureSprite2(gc, bitmap);
        // The bitmap is recycled as soon as the sprite exists, so nothing may use it afterwards.
        bitmap.recycle();
        return icon;
    }

}
