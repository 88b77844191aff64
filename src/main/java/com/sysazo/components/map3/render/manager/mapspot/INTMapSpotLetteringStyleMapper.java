package com.sysazo.components.map3.render.manager.mapspot;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

/**
 * マップスポットからラベルの表示設定を行うクラスです。
 */
public interface INTMapSpotLetteringStyleMapper {
    /**
     * マップスポットからラベルの表示設定を返すメソッドです。
     *
     * @param item ラベルに変換するマップスポットアイテム
     * @return アイテムに対するラベルの表示情報、アイテムを表示しない場合はnull
     */
    @Nullable
    NTMapSpotLetteringStyleInfo getStyle(@NonNull NTMapSpotData item);
}
