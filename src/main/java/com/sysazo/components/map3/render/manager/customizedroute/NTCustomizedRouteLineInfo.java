/*
 * Holds the ordered stroke styles of a route line. Both constructors copy the input into a new
 * LinkedList, so later edits to the caller's list do not reach it. The getter returns the internal
 * list itself, so edits made through it do.
 */
package com.sysazo.components.map3.render.manager.customizedroute;

import ui.strokestyle.StrokeStyle;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

/**
 * ライン情報.
 */
public class NTCustomizedRouteLineInfo {

    /** ライン群 */
    private List<StrokeStyle> mStrokeStyleList;

    public NTCustomizedRouteLineInfo(final StrokeStyle strokeStyle) {
        this(Arrays.asList(strokeStyle));
    }

    /**
     * コンストラクタ.
     *
     * @param strokeStyleList ライン群
     */
    public NTCustomizedRouteLineInfo(final List<StrokeStyle> strokeStyleList) {
        mStrokeStyleList = new LinkedList<>(strokeStyleList);
    }

    public List<StrokeStyle> getStrokeStyleList() {
        return mStrokeStyleList;
    }

}
