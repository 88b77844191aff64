/*
 * The appearance of a spot for one route type: a tinted sprite, a label layout and child items. It
 * also holds the offset and bounds that SpotLettering.updateBounds rewrites every frame.
 */
package app.map.lettering2;

import android.graphics.RectF;

import geometry.Vector2;

import java.util.ArrayList;
import java.util.Comparator;

import label.LabelLayout;

import app.map.marker.TextureSprite;

public final class LetteringStyle {

    /// 画像の色
    public int color;
    /// ラベルの画像
    public TextureSprite renderer;
    /// スケール
    public float scale;
    public Vector2 offset;
    public RectF bounds;

    public LetteringStyle() {
        this.offset = new Vector2();
        this.bounds = new RectF();
    }

    /**
     * Unlike the no-argument constructor, this one allocates neither offset nor bounds and ignores
     * its argument.
     */
    public LetteringStyle(int i) {
    }

    /**
     * Sorts lettering items by ascending priority.
     */
    public static final Comparator ORDER = new Comparator() {
        @Override
        public int compare(Object lhs, Object rhs) {
            return ((LetteringItem) lhs).priority - ((LetteringItem) rhs).priority;
        }
    };

    public ArrayList children;
    public LabelLayout lettering;
}
