/*
 * Draws roads through a native renderer. It is bound at construction to a mesh loader that never
 * changes afterwards. Every draw first sends the current palette and then renders with the given
 * context and camera. clear and clearPainter discard the native draw cache and the stroke
 * settings. ndkCallbackCreateRoadStrokePainter builds a Java stroke painter for a width, color and
 * type and returns only that painter's native handle.
 */
package com.sysazo.components.map3.render.ndk.gl.road;

import app.map.gl.GraphicContext;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.NTNvProjectionCamera;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeColorPainter;
import com.sysazo.components.map3.render.ndk.gl.NTNvGLStrokeSolidPainter;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

/**
 * 道路レンダラ.<br>
 */
public class NTNvRoadRenderer {

    static {
        System.loadLibrary("NvShared");
        System.loadLibrary("NvRenderer");
    }

    private long mInstance;

    /**
     * The loader is set once here and cannot be replaced later. A null loader throws
     * NullPointerException before ndkSetLoader runs, after the native renderer has already been
     * created.
     */
    public NTNvRoadRenderer(INTNvMeshLoader loader) {
        mInstance = ndkCreate();
        ndkSetLoader(mInstance, loader.getNative());
    }

    /**
     * 描画.<br>
     *
     * @param graphicContext グラフィックコンテキスト
     * @param camera         描画カメラ
     * @param palette        パレット
     */
    public void draw(GraphicContext graphicContext, NTNvProjectionCamera camera, INTNvPalette palette) {
        // 設定を更新
        ndkSetPalette(mInstance, palette.getNative());
        // 描画
        ndkRender(mInstance, graphicContext.getRenderContext().getInstance(), camera.getNative());
    }

    /**
     * 廃棄.<br>
     */
    public synchronized void destroy() {
        // After this the handle is 0, so the renderer must not be used again.
        ndkDestroy(mInstance);
        mInstance = 0L;
    }

    /**
     * 描画ストローク設定を破棄.<br>
     */
    public void clearPainter() {
        ndkClearPainter(mInstance);
    }

    /**
     * 描画キャッシュを破棄.<br>
     */
    public void clear() {
        ndkClear(mInstance);
    }

    /**
     * 道路を線描画するストロークの設定を生成.<br>
     *
     * @param strokeWidth アウトラインストローク幅
     * @param color       ストロークの色
     * @param type        ストロークタイプ(0以外は破線)
     */
    @SuppressWarnings("unused")
    public long ndkCallbackCreateRoadStrokePainter(int strokeWidth, int color, int type) {
        // Type 0 gives a solid stroke. Any other value gives a color painter with a two-entry
        // float array, each entry being color times three. For example, color 2 gives {6.0, 6.0}.
        if (type == 0) {
            return new NTNvGLStrokeSolidPainter(strokeWidth, color, false).getNative();
        }
        // Only the handle is returned; the Java painter object is not kept by this class.
        return new NTNvGLStrokeColorPainter(strokeWidth, color, false, new float[] { color * 3, color * 3 }).getNative();
    }

    //--------------------------------------------------
    // native
    //--------------------------------------------------

    /**
     * 生成.<br>
     */
    private native long ndkCreate();

    /**
     * 描画.<br>
     */
    private native boolean ndkRender(long instance, long graphicContextInstance, long cameraInstance);

    /**
     * 条件ロード設定.<br>
     */
    private native boolean ndkSetLoader(long instance, long loaderInstance);

    /**
     * パレットを設定.<br>
     */
    private native boolean ndkSetPalette(long instance, long colorPalette);

    /**
     * キャッシュ破棄.<br>
     */
    private native boolean ndkClear(long instance);

    /**
     * ペインタ情報破棄.<br>
     */
    private native boolean ndkClearPainter(long instance);

    /**
     * 破棄.<br>
     */
    private native boolean ndkDestroy(long instance);

}
