/*
 * Draws a distance indicator between the camera location and a reference point, centerLocation.
 * The indicator has up to three parts: a direction band made of an outline rectangle with a line
 * rectangle on top, a marker sprite held in a LabelLayout, and a text label with the rounded
 * distance. draw runs once per frame. It draws the direction in the caller's projection, then
 * switches the viewport to 2D orthographic for the marker and the label. Nothing is measured while
 * centerLocation equals the empty location. Redraw requests reach DistanceOverlayLayer through a
 * DistanceOverlayListener stored in listener.
 */
package distance.overlay;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;
import app.map.gl.RectRenderer;

import app.map.marker.BitmapUtils;
import app.map.marker.TextureSprite;
import app.map.marker.TextureSprite2;

import label.LabelLayout;
import label.LabelLayout.CameraMode;

import geometry.Mat4;
import geometry.Vector2;

import map.geometry.AnchoredLocation;
import map.geometry.RgbaFloatColor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.os.Handler;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTLocationUtil;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;

import java.math.BigDecimal;

public final class DistanceOverlay {


    public final RectRenderer renderer;
    /**
     * Holds EMPTY_LOCATION until DistanceOverlayLayer copies its center in each frame; while
     * empty, drawDistance and drawDirection return at once.
     */
    public final NTGeoLocation centerLocation;
    /**
     * Pixel offset added to the viewport centre to place the distance label.
     */
    public final PointF labelOffset;
    public final Context context;


    public final LabelLayout layer;
    public TextureSprite label;
    // 方向線の幅
    public float tickSpacing;
    // 方向線の縁取り幅
    public float tickOffset;
    /**
     * Float.MIN_VALUE is the smallest positive float, not the most negative, so this point is just
     * above zero; the layout starts here until it is moved.
     */
    public static final Vector2 MIN_POINT = new Vector2(Float.MIN_VALUE, Float.MIN_VALUE);
    /**
     * -1 means no marker resource. draw then sets a null marker item, and a hidden layer does not
     * switch to DISABLED mode.
     */
    public int targetId = -1;
    // 描画フラグ
    public boolean drawn = false;
    // 有効無効
    public boolean enabled;

    // 線の色
    public int lineColor = 0xFFFF7777;
    // アウトライン色
    public int outlineColor = Color.WHITE;
    // テキストペイント
    public Paint textPaint = null;
    // テキストアウトラインペイント
    public Paint outlinePaint = null;
    // 距離テキスト色
    public int textColor = Color.RED;
    // テキストサイズ
    public float textSize;
    // テキスト縁サイズ
    public final float strokeWidth;
    // 表示/非表示 マーカー
    public boolean showMarker;
    // 表示/非表示 方向線
    public final boolean showDirection;
    // 表示/非表示 距離ラベル
    public final boolean showLabel;
    // リスナー
    public ChangeListener listener;

    // 変更通知用リスナー
    public interface ChangeListener {
    }


    public DistanceOverlay(Context context) {
        this.targetId = -1;
        this.drawn = false;
        // These literals repeat the field initializers: -34953 is 0xFFFF7777, -1 is white and
        // -65536 is red.
        this.lineColor = -34953;
        this.outlineColor = -1;
        this.textPaint = null;
        this.outlinePaint = null;
        this.textColor = -65536;
        this.context = context;
        new Handler();
        this.renderer = new RectRenderer();
        // Sizes are in dp scaled by density; for example, density 2 gives 30px text and a 4px text
        // outline.
        float density = context.getResources().getDisplayMetrics().density;
        this.tickOffset = 1.0f * density;
        this.tickSpacing = 1.0f * density;
        this.centerLocation = new NTGeoLocation(AnchoredLocation.EMPTY_LOCATION);
        this.labelOffset = new PointF(10.0f * density, 35.0f * density);
        this.textSize = 15.0f * density;
        this.strokeWidth = 2.0f * density;
        this.enabled = true;
        this.showMarker = true;
        this.showDirection = true;
        this.showLabel = true;
        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setColor(this.textColor);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTextSize(this.textSize);
        // The outline paint copies the text paint's size and antialiasing, then strokes in white;
        // createTextBitmap uses both paints.
        this.outlinePaint = new Paint(this.textPaint);
        this.outlinePaint.setColor(-1);
        this.outlinePaint.setStyle(Paint.Style.STROKE);
        this.outlinePaint.setStrokeWidth(this.strokeWidth);

        this.layer = new LabelLayout(MIN_POINT.x, MIN_POINT.y);
        this.layer.setVisible(false);
        // Status changes of the layout trigger requestRedraw through this listener.
        this.layer.listener = new DistanceLabelListener(this);
    }

    /**
     * 距離描画処理.<br/>
     *
     * @param ag    描画コンテキスト
     * @param camera カメラ
     */
    public final void drawDistance(GraphicContext ag, GLCameraWrapper camera) {

        // 基準地点が未設定なら何もしない
        if (centerLocation.equals(AnchoredLocation.EMPTY_LOCATION))
            return;

        // 10m単位に丸めた距離
        int distance = NTLocationUtil.getDistance(camera.getLocation(), centerLocation);
        // Rounds to the nearest 10 m, half away from zero. Integer division truncates toward zero,
        // so negatives need their own branch: 1234 gives 1230, 1235 gives 1240, and -1235 gives
        // -1240.
        int smallDistance = 0;

        if (distance > 0) {
            smallDistance = (distance + 5) / 10 * 10;
        } else if (distance < 0) {
            smallDistance = (distance - 5) / 10 * 10;
        } else {
            smallDistance = 0;
        }

        // 距離(Km)
        int km = smallDistance / 1000;

        // 距離(1km未満の端数)
        int small_m = smallDistance % 1000;

        // 表示テキスト
        String distanceText = null;

        // Below 1 km the text is whole metres, for example 990 gives "990m".
        if (smallDistance < 1000) {
            int digit3fixdKm = smallDistance % 1000;
            distanceText = digit3fixdKm + "m";
        } else if (smallDistance < 100000) {
            // small_m is 0 to 990, so times 0.01 it is 0 to 9.9; rounding down keeps the tenths
            // digit. For 12340, km is 12 and small_m is 340, giving "12.3㎞".
            BigDecimal parameter = new BigDecimal(Math.abs(small_m) * 0.01);
            parameter = parameter.setScale(0, BigDecimal.ROUND_DOWN);
            distanceText = km + "." + parameter + "㎞";
        } else if (smallDistance < 10000000) {
            // From 100 km the fraction is dropped, for example 123450 gives "123㎞".
            distanceText = km + "㎞";
        } else {
            // From 10,000 km on, the text is the fixed value "9999㎞".
            distanceText = "9999㎞";
        }

        // テキストビットマップ
        Bitmap bitmap = BitmapUtils.createTextBitmap(distanceText, textPaint, outlinePaint);

        // ラベルがnullのとき
        if (null == label) {
            label = new TextureSprite(ag, bitmap);
        } else {
            // The existing sprite is reused when updateBitmap accepts the new bitmap. Otherwise
            // the old sprite gets prepare(ag) and a new sprite is built from the bitmap.
            if (!label.updateBitmap(ag, bitmap)) {
                label.prepare(ag);
                label = new TextureSprite(ag, bitmap);
            }
        }
        // ビットマップ破棄
        bitmap.recycle();
        // The label is drawn at the viewport centre plus labelOffset, in the orthographic
        // projection that draw set before calling this method.
        label.drawSized(ag, camera,
                camera.getCenterPixelX() + labelOffset.x,
                camera.getCenterPixelY() + labelOffset.y,
                true);
    }

    /**
     * 方向線描画処理.<br/>
     *
     * @param ag    描画コンテキスト
     * @param camera カメラ
     */
    public final void drawDirection(GraphicContext ag, GLCameraWrapper camera) {
        // 基準地点が未設定なら何もしない
        if (centerLocation.equals(AnchoredLocation.EMPTY_LOCATION))
            return;

        // The vector from current to target gives the band length and its angle.
        PointF current = camera.worldToGround(camera.getLocation());
        PointF target = camera.worldToNearGround(centerLocation);

        float x = target.x - current.x;
        float y = target.y - current.y;
        float distance = (float) Math.sqrt(y * y + x * x);
        // atan only covers -90 to 90, so a target to the left is turned by 180 degrees. For
        // example, x = -3 and y = 3 gives -45, corrected to 135.
        float degree = (float) Math.toDegrees(Math.atan(y / x));

        if (target.x < current.x) {
            degree += 180f;
        }


        float currentMaxUnits = 0; //0カウント開始
        float targetMaxUnits = 0; //0カウント開始
        float remain = tickSpacing;


        // This loop hands tickSpacing out in unit steps, one above the axis and then one below, so
        // the band width always equals tickSpacing. With 2.5 the band runs from 1.5 to -1; with 1
        // it runs from 1 to 0.
        while (remain > 0f) {
            if (remain >= 1f) { //残る点が1以上の場合
                currentMaxUnits += 1; //単位増やす
                remain -= 1f; //1減らす
            } else { //1未満
                currentMaxUnits += remain;
                remain = 0f;
            }

            if (remain >= 1f) { //残る点が1以上の場合
                targetMaxUnits -= 1; //単位減らす
                remain -= 1f; //1減らす
            } else { //1未満
                targetMaxUnits -= remain;
                remain = 0f;
            }
        }


        // drawRect takes its matrix from getCache with no matrix parameter, which is how this
        // translation and rotation reach both rectangles.
        Mat4 transform = ag.getCache();
        transform.reset();
        transform.translate(current.x, current.y);
        transform.rotate(degree, 1f);

        // The outline is widened by tickOffset on each side and drawn first, so the line drawn
        // next stays visible on top. Here top is greater than bottom.
        drawRect(ag, camera, new RectF(0.0f, (float) currentMaxUnits + tickOffset,
                distance, (float) targetMaxUnits - tickOffset), outlineColor);

        drawRect(ag, camera, new RectF(0.0f, (float) currentMaxUnits,
                distance, (float) targetMaxUnits), lineColor);
    }

    /**
     * 矩形描画処理.<br/>
     *
     * @param graphicsContext 描画コンテキスト
     * @param camera           カメラ
     * @param destRect        矩形座標
     * @param color           色
     */
    public final void drawRect(GraphicContext graphicsContext, NTNvProjectionCamera camera, RectF destRect, int color) {

        Mat4 transform = graphicsContext.getCache();

        RectRenderer rectRenderer = this.renderer;
        float left = destRect.left;
        float top = destRect.top;
        float right = destRect.right;
        float bottom = destRect.bottom;
        // Each channel is scaled to 0..1 and alpha is fixed at 1, so the color's own alpha is
        // ignored; 0xFFFF7777 gives about (1.0, 0.47, 0.47).
        float red = Color.red(color) / 255.0F;
        float green = Color.green(color) / 255.0F;
        float blue = Color.blue(color) / 255.0F;

        rectRenderer.draw(graphicsContext, camera, transform, left, top, right, bottom, new RgbaFloatColor(red, green, blue, 1.0F), false);
    }

    /**
     * Drawing the distance overlay.<br/>
     * @param ag the GL graphics.
     * @param callback render context
     */
    public synchronized void draw(GraphicContext ag, RenderCallback callback) {

        // A disabled overlay skips everything, including the release below.
        if (!enabled) {
            return;
        }

        // When drawn is set, the layout and label resources are dropped, so this frame's
        // drawDistance builds a new sprite.
        if (drawn) {
            layer.release(ag);
            if (label != null) {
                label.prepare(ag);
                label = null;
            }

            drawn = false;
        }

        // callback must be a MapRenderer, or this cast throws ClassCastException.
        MapRenderer renderer = (MapRenderer) callback;

        CameraMode mode;
        // DISABLED is chosen only for a hidden layer with a marker id; every other case is NORMAL.
        if (!layer.visible && targetId != -1) {
            mode = CameraMode.DISABLED;
        } else {
            // 状態によらず通常モード
            switch (layer.state) {
                default:
                    mode = CameraMode.NORMAL;
                    break;
            }
        }

        switch (mode) {
            case NORMAL:
                // The marker sprite is built once and kept until the layout is released or
                // cleared. With targetId -1, a null item is set on every frame.
                if (layer.getItem(CameraMode.NORMAL) != null)
                    break;

                // 描画用アイテムをスプライトに設定
                TextureSprite2 sprite = targetId != -1
                        ? new TextureSprite2(context, ag, targetId, renderer.meshCache)
                        : null;

                layer.setItem(sprite, CameraMode.NORMAL);
                break;

            case DISABLED:
                break;
        }


        GLCameraWrapper camera0 = renderer.viewport;
        if (showDirection) {
            // 描画メイン処理
            drawDirection(ag, camera0);
        }

        // Everything after this point is drawn in 2D pixel space.
        camera0.setProjectionOrtho2D();

        if (showMarker) {
            if (layer.getItem(layer.currentMode()) != null) {
                layer.draw(ag, camera0);
            }

        }

        if (showLabel) {
            drawDistance(ag, camera0);
        }
    }

    /**
     * set enabled.<br/>
     *
     * @param isEnabled 有効/無効
     */
    public synchronized void setEnabled(boolean isEnabled) {
        // The method is synchronized like draw, so a change never lands in the middle of a frame.
        enabled = isEnabled;
        requestRedraw();
    }

    /**
     * 描画要求を呼ぶ
     */
    public final void requestRedraw() {
        // Any ChangeListener other than DistanceOverlayListener makes this cast throw
        // ClassCastException.
        ChangeListener l = listener;
        if (l != null) {
            DistanceOverlayListener listener = (DistanceOverlayListener) l;
            DistanceOverlayLayer manager = listener.owner;
            manager.notifyListener();
        }
    }
}
