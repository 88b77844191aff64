/*
 * Contract for a map drawing surface: frame rate, release, lifecycle, visibility and overlay
 * order.
 */
package app.map.view;

public interface RenderSurface {
    // 描画タイミングのコールバック
    interface RenderListener {}

    // 描画タイミングの更新頻度（FPS）
    void setFrameRate(int framerate);

    void release();
    void onPause();
    void onResume();
    void setVisibility(int visibility);
    void setZOrderMediaOverlay(boolean isMediaOverlay);
}
