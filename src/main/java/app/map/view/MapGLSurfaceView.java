/*
 * A GLSurfaceView that draws only on request, driven by a Timer that runs RenderTask at a fixed
 * rate while the view is resumed. The rendering flag is shared with RenderTask and
 * SurfaceRenderer: the task clears it and asks for a frame, and the renderer sets it again after
 * drawing, so a new frame is requested only once the previous one is done.
 */
package app.map.view;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.view.MotionEvent;

import java.util.Timer;

public final class MapGLSurfaceView extends GLSurfaceView implements RenderSurface {
    public RenderListener listener;
    public boolean rendering;
    public Timer renderTimer;
    /**
     * The default of 17 ms gives about 59 ticks per second; setFrameRate recomputes it.
     */
    public long frameIntervalMs = 17L;

    /**
     * タッチ/GLイベント処理を依頼する
     * @param context コンテキスト
     * @param listener タッチ/GLイベントリスナ
     */
    public MapGLSurfaceView(Context context, MapTouchHandler listener) {
        super(context);

        // レンダラーリスナを設定する
        this.listener = listener;
        // レンダリング制御用フラグ初期化
        rendering = false;

        // GLES3を利用する
        setEGLContextClientVersion(3);
        // 利用ピクセルフォーマット設定 RGB888A8,D16を組む
        setEGLConfigChooser(8, 8, 8, 8, 16, 8);
        // 描画ハンドラを設定
        setRenderer(new SurfaceRenderer(this));
        // 描画モード設定
        setRenderMode(RENDERMODE_WHEN_DIRTY);
    }

    @Override
    public void onPause() {
        // タイマー停止
        if(renderTimer != null) {
            renderTimer.cancel();
            renderTimer = null;
        }
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();

        // 無条件で描画可能状態にする
        rendering = true;

        // 既存のタイマーをキャンセル
        if(renderTimer != null) {
            renderTimer.cancel();
            renderTimer = null;
        }

        // タイマー処理開始
        renderTimer = new Timer();
        renderTimer.scheduleAtFixedRate(new RenderTask(this), 0, frameIntervalMs);
    }

    @Override
    public void release() {
        // Drawing, ticks and touches become no-ops, and the timer is stopped.
        listener = null;
        if(renderTimer != null) {
            renderTimer.cancel();
            renderTimer = null;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        RenderListener current = listener;
        // Without a listener, touch events are reported as unhandled.
        return current != null ? ((MapTouchHandler) current).handleTouchEvent(event) : false;
    }

    @Override
    public void setFrameRate(int framerate) {
        // Integer division: 60 fps gives 16 ms, 30 fps gives 33 ms.
        frameIntervalMs = 1000 / framerate;

        // 既存のタイマーをキャンセル
        if(renderTimer != null) {
            // Only a running timer is restarted; while paused, the new interval takes effect at
            // the next onResume.
            renderTimer.cancel();
            // タイマー処理開始
            renderTimer = new Timer();
            renderTimer.scheduleAtFixedRate(new RenderTask(this), 0, frameIntervalMs);
        }
    }
}
