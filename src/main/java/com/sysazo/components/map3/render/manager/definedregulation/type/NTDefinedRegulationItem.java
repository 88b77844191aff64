/*
 * Pairs a list of regulation label overlays with one line-drawing MultiSegment so the two travel
 * together; destroy tears down only the segment and leaves the label list as it is.
 */
package com.sysazo.components.map3.render.manager.definedregulation.type;

import segment.MultiSegment;

import java.util.List;

import app.map.label.RegulationOverlay;

/**
 * 定義済み規制描画データの組み合わせを保持するクラス.
 */
public class NTDefinedRegulationItem {

    /** 規制ラベルデータ. */
    private List<RegulationOverlay> mLabelList;
    /** 規制ライン描画データ. */
    private MultiSegment mMultiSegment;

    public NTDefinedRegulationItem(List<RegulationOverlay> list, MultiSegment multiSegment) {
        mLabelList = list;
        mMultiSegment = multiSegment;
    }

    /**
     * ライン描画データを破棄する.
     */
    public void destroy() {
        if (mMultiSegment != null) {
            // Locks on the MultiSegment itself, so the destroy call cannot interleave with any
            // other block holding that same monitor.
            synchronized (mMultiSegment) {
                mMultiSegment.segment.destroy();
            }
        }
    }

    /**
     * 規制ラベルデータを返す.
     *
     * @return 規制ラベルデータ
     */
    public List<RegulationOverlay> getLabelList() {
        return mLabelList;
    }

    public MultiSegment getMultiSegment() {
        return mMultiSegment;
    }
}
