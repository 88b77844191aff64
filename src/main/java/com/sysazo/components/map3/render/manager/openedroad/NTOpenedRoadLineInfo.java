/*
 * Collects the stroke styles for drawing opened roads; add and get are synchronized on the
 * instance, get returns the live list, and isVisible turns true once any style has been added.
 */
package com.sysazo.components.map3.render.manager.openedroad;

import ui.strokestyle.StrokeStyle;

import java.util.ArrayList;
import java.util.List;

/**
 * 道路開通の描画情報クラス.
 */
public class NTOpenedRoadLineInfo {

    private List<StrokeStyle> mStrokeColorStyles = new ArrayList<>();

    public synchronized void addStrokeColorStyle(final StrokeStyle strokeColorStyle) {
        mStrokeColorStyles.add(strokeColorStyle);
    }

    public synchronized List<StrokeStyle> getStrokeColorStyles() {
        return mStrokeColorStyles;
    }

    /**
     * 表示/非表示の判定.
     *
     * @return 表示する場合はtrue.
     */
    public final boolean isVisible() {
        return !mStrokeColorStyles.isEmpty();
    }

}
