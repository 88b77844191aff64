/*
 * Draws a list of child layers as one layer, in the order they were added, and stops at the first
 * child whose draw returns false. add, remove, clear and get act directly on that list.
 */
package com.sysazo.components.map3.render.ndk.layer;

import com.sysazo.components.map3.render.ndk.NTNvCanvas;
import com.sysazo.components.map3.render.ndk.NTNvRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * レイヤーのグループ表示用クラス。
 */
public class NTNvGroupLayer extends NTNvLayer {

    /**
     * Child layers in draw order. add appends, and because an ArrayList allows duplicates, a layer
     * added twice is drawn twice.
     */
    private List<NTNvLayer> mLayers = new ArrayList<>();

    /**
     * リストに追加
     *
     * @param item 追加するレイヤ
     * @return 結果
     */
    public boolean add(NTNvLayer item) {
        return mLayers.add(item);
    }

    /**
     * リストをクリア
     */
    public void clear() {
        mLayers.clear();
    }

    /**
     * リストの要素を取得
     *
     * @param index インデックス
     * @return 結果
     */
    public NTNvLayer get(int index) {
        return mLayers.get(index);
    }

    @Override
    public boolean onDraw(NTNvCanvas canvas, NTNvRenderer renderer) {
        // いずれかのレイヤの描画に失敗した時点で中断する
        for (NTNvLayer layer : mLayers) {
            // A false result ends the loop: later layers are not drawn on this pass and the group
            // reports failure.
            if (!layer.draw(canvas, renderer)) {
                return false;
            }
        }
        // Reached when every child drew successfully, and also when the list is empty.
        return true;
    }

    /**
     * リストから削除
     *
     * @param item 削除するレイヤ
     * @return 結果
     */
    public boolean remove(NTNvLayer item) {
        return mLayers.remove(item);
    }
}
