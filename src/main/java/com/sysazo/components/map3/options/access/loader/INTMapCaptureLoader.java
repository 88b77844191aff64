package com.sysazo.components.map3.options.access.loader;

import com.sysazo.components.map3.render.ndk.INTNvMeshLoader;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;

import java.util.List;

/**
 * 地図キャプチャ用データ取得: fetches the palette and the map meshes a capture needs and keeps the
 * meshes in a heap mesh loader for the capture renderer.
 */
public interface INTMapCaptureLoader {

    /**
     * キャプチャ用データの取得を開始する.
     *
     * @param paletteSerial パレットのシリアル
     * @param meshList      メッシュ一覧
     * @return 受け付けたか
     */
    boolean updateCapture(String paletteSerial, List<String> meshList);

    /** 取得済みメッシュのローダー. */
    INTNvMeshLoader getHeapLoader();

    /** 保存済みパレットから生成する(なければnull). */
    INTNvPalette createPalette();

    void setNTMapVFormatRequestListener(NTMapVFormatRequestListener listener);

    /** 全リクエストをキャンセル. */
    void cancelAll();

    void onDestroy();

    /**
     * 取得結果のリスナー.
     */
    interface NTMapVFormatRequestListener {

        /** メッシュの取得が完了した. */
        void onVFormatSuccess();

        /** パレットを取得した. */
        void onPaletteSuccess(INTNvPalette palette);
    }
}
