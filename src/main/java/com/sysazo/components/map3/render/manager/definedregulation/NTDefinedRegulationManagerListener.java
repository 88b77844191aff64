package com.sysazo.components.map3.render.manager.definedregulation;

import traffic.regulation.RestrictionKind;
import traffic.regulation.SeasonalClosure;

import java.util.Map;
import java.util.Set;

import app.map.label.RegulationOverlay;

/**
 * 規制情報表示のマネージャーのイベント処理リスナー
 */
public interface NTDefinedRegulationManagerListener {

    /**
     * クリック可能かどうかを返す。
     *
     * @return true:クリック可能
     */
    boolean isDefinedRegulationClickable();

    /**
     * 描画用データの更新を行う旨を通知する。
     */
    void notifyUpdateMetadata();

    /**
     * ステータスの更新が通知される。
     */
    void notifyStatusUpdate();

    /**
     * ラベルのクリックを通知する。
     */
    void onDefinedRegulationLabelClick(RegulationOverlay label);

    /**
     * 二輪設定を取得します。
     */
    NTDefinedRegulationBikeSetting getBikeSetting();

    /**
     * カテゴリ指定を返す
     *
     * @return カテゴリ指定
     */
    Set<SeasonalClosure> getRegulationCategoryList();

    /**
     * 規制用アイコンを取得する。
     *
     * @return 規制用アイコン
     */
    Map<RestrictionKind, Integer> getRegulationIconMap();
}
