/*
 * Holds a list of typhoon overlays and frees the drawing resources attached to them. Overlays are
 * appended by addTyphoon or addTyphoonList, and getTyphoonList exposes the same list object.
 * unload releases each overlay's markers but keeps the list. dispose destroys each renderer,
 * disposes the markers against the graphic context and then empties the list.
 */
package com.sysazo.components.map3.render.manager.typhoon.tool;

import app.map.gl.GraphicContext;

import typhoon.TextMarker;
import typhoon.TyphoonOverlay;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 台風のデータを保持するクラス.
 */
public class NTTyphoonItem {

    /**
     * A LinkedList keeps insertion order, and getTyphoonList hands out this same list, so changes
     * a caller makes to it show up here.
     */
    private List<TyphoonOverlay> mTyphoonList = new LinkedList<>();

    /**
     * 台風を追加する.
     *
     * @param typhoon 台風
     */
    public void addTyphoon(TyphoonOverlay typhoon) {
        mTyphoonList.add(typhoon);
    }

    /**
     * 台風のリストを追加する.
     *
     * @param typhoonList 台風リスト
     */
    public void addTyphoonList(List<TyphoonOverlay> typhoonList) {
        // Appends in the given list's order; duplicates are not filtered out.
        mTyphoonList.addAll(typhoonList);
    }

    /**
     * 破棄処理.
     */
    public void dispose(GraphicContext gc) {
        // The renderer is destroyed for every overlay even when gc is null; a null context skips
        // only the marker disposal that needs it.
        for (TyphoonOverlay typhoon : mTyphoonList) {
            typhoon.typhoonRenderer.destroy();
            if (gc == null) {
                continue;
            }
            if (typhoon.iconMarker != null) {
                typhoon.iconMarker.marker.dispose(gc);
            }
            if (typhoon.label != null) {
                typhoon.label.marker.dispose(gc);
            }
            // Each forecast label's marker is disposed as well; this loop expects forecastLabels
            // to be non-null.
            for (TextMarker forecastLabel : (ArrayList<TextMarker>) typhoon.forecastLabels) {
                forecastLabel.marker.dispose(gc);
            }
        }
        // Clearing after the loop makes a second dispose call a no-op.
        mTyphoonList.clear();
    }

    /**
     * 台風の情報を取得.
     *
     * @return 台風リスト
     */
    public List<TyphoonOverlay> getTyphoonList() {
        return mTyphoonList;
    }

    /**
     * Releases markers only: the overlays stay in the list and their renderers are left alone, so
     * dispose can still run afterwards.
     */
    public void unload() {
        for (TyphoonOverlay typhoon : mTyphoonList) {
            if (typhoon.iconMarker != null) {
                typhoon.iconMarker.marker.release();
            }
            if (typhoon.label != null) {
                typhoon.label.marker.release();
            }
            for (TextMarker forecastLabel : (ArrayList<TextMarker>) typhoon.forecastLabels) {
                forecastLabel.marker.release();
            }
        }
    }
}
