/*
 * Wraps a native GL polygon as a map figure whose fill color, border color, border width and
 * stencil flag can be changed at any time. Each setter stores the value (the stencil flag
 * excepted), passes it to the native polygon only if one exists, then calls update(). Rendering,
 * the setters and destroyGLPolygon all synchronize on the figure, so a polygon cannot be destroyed
 * while it is being drawn or configured. After destruction the polygon and its rectangle are null,
 * so rendering does nothing and isInGeoRect reports false.
 */
package com.sysazo.components.map3.render.layer.figure;

import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.gl.GraphicContext;

import android.content.Context;
import android.graphics.Color;

import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPolygon;

// 面の描画
public abstract class AbstractPolygonFigure extends MapFigure {

    /** デフォルト--中央部の色 */
    private static final int DEFAUL_CENTER_COLOR = Color.argb(64, 255, 0, 64);
    /** デフォルト--境界の色 */
    private static final int DEFAUL_OUTSIDE_OLOR = Color.argb(255, 255, 0, 64);

    // ネイティブ側のポリゴン
    protected NTNvGLPolygon mNvGlPolygon;

    // 幾何矩形
    protected NTGeoRect mGeoRect;

    //色設定
    //中央部の色
    protected int mColor = DEFAUL_CENTER_COLOR;
    //境界の色
    protected int mLineColor = DEFAUL_OUTSIDE_OLOR;
    //境界の太さ
    protected float mLineWidth = 0;

    /**
     * コンストラクタ.
     *
     * @param context アプリケーションのコンテキスト
     * @param isClickable クリック可能かどうか
     */
    public AbstractPolygonFigure(Context context, boolean isClickable) {
        super(context, isClickable);
    }

    @Override
    void destroy() {
        // Native resources are freed here rather than in dispose(GraphicContext), which is empty
        // for this class.
        destroyGLPolygon();
    }

    /**
     * オブジェクトの破棄.
     */
    public synchronized void destroyGLPolygon() {
        if (mNvGlPolygon != null) {
            mNvGlPolygon.destroy();
            mNvGlPolygon = null;
            // Clearing the rectangle along with the polygon makes isInGeoRect return false, so
            // FigureLayer no longer selects this figure for drawing.
            mGeoRect = null;
        }
    }

    @Override
    public void onUnload() {
    }

    @Override
    public void dispose(GraphicContext gc) {
    }

    public NTGeoRect getGeoRect() {
        return mGeoRect;
    }

    @Override
    public boolean isInGeoRect(NTGeoRect geoRect) {
        // No rectangle means there is no polygon yet or it was destroyed, so the figure is treated
        // as outside any area.
        if (mGeoRect == null) {
            return false;
        }
        return mGeoRect.intersects(geoRect);
    }

    @Override
    public synchronized void onRender(GraphicContext gc, RenderCallback callback) {
        NTNvGLPolygon glPolygon = mNvGlPolygon;
        if (glPolygon == null) {
            return;
        }
        // The callback must be a MapRenderer, because its viewport supplies the camera for the
        // native draw.
        MapRenderer renderer = (MapRenderer) callback;
        glPolygon.render(gc, renderer.viewport);
    }

    /**
     * 中央部の色を設定.
     *
     * @param color ARGB 色
     */
    public synchronized void setColor(int color) {
        mColor = color;
        NTNvGLPolygon glPolygon = mNvGlPolygon;
        if(glPolygon != null){
            glPolygon.setColor(color);
        }
        update();
    }

    /**
     * 中央部の色を取得.
     *
     * @return 色
     */
    public int getColor() {
        return mColor;
    }

    /**
     * 境界の色を設定.
     *
     * @param color ARGB 色
     */
    public synchronized void setLineColor(int color) {
        mLineColor = color;
        NTNvGLPolygon glPolygon = mNvGlPolygon;
        if(glPolygon != null){
            glPolygon.setLineColor(color);
        }
        update();
    }

    /**
     * 境界の色を取得.
     *
     * @return 色
     */
    public int getLineColor() {
        return mLineColor;
    }

    /**
     * ステンシルを有効にするかどうか
     * @param enabled 有効にする（trueなら有効）
     */
    public synchronized void setStencilEnabled(boolean enabled) {
        // The stencil flag is not kept in a field, so it only reaches a native polygon that
        // already exists.
        NTNvGLPolygon glPolygon = mNvGlPolygon;
        if(glPolygon != null){
            glPolygon.setStencilEnabled(enabled);
        }
        update();
    }

    /**
     * 境界の太さを設定
     * @param width 太さ
     */
    public synchronized void setLineWidth(float width) {
        mLineWidth = width;
        NTNvGLPolygon glPolygon = mNvGlPolygon;
        if(glPolygon != null){
            glPolygon.setLineWidth(width);
        }
        update();
    }

    /**
     * 境界の太さを取得
     * @return 太さ
     */
    public float getLineWidth() {
        return mLineWidth;
    }
}
