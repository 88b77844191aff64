/*
 * Callbacks that NTLandmarkHelper uses to tell its owning manager about placement, status and
 * metadata changes.
 */
package com.sysazo.components.map3.render.manager.landmark;

public interface NTLandmarkManagerListener {
    /**
     * メタ情報の配置矩形の更新通知
     */
    void onMetaPlacememtsRectsUpdate();

    /**
     * 更新通知
     */
    void notifyStatusUpdate();

    /**
     * メタ情報の更新通知
     */
    void notifyUpdateMetadata();
}
