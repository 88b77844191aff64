/*
 * Holds the polygon figures and optional text marker for one postal code shape, plus a refresh
 * flag that callers read and set. Polygons accumulate through the two add methods. dispose
 * destroys each polygon, empties the list and disposes the marker's inner marker against the given
 * graphic context. getPolygonList returns the live list, so a caller's changes to it change this
 * item.
 */
package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.tool;

import app.map.gl.GraphicContext;

import typhoon.TextMarker;

import android.content.Context;

import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon.NTPostalCodeShapeAreaPolygonFigure;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 郵便番号データを持つアイテム
 */
public class NTPostalCodeShapeItem {
    /** ポリゴンリスト */
    private final LinkedList<NTPostalCodeShapeAreaPolygonFigure> mPolygonList = new LinkedList<>();
    /** 位置情報タグ */
    @Nullable
    private TextMarker mTextLocationTag;
    /** リフレッシュフラグ */
    private boolean mIsRefresh;

    /**
     * コンストラクタ
     * @param context コンテキスト
     */
    public NTPostalCodeShapeItem(Context context) {
        // The context argument is not stored; a new item starts with no tag and the refresh flag
        // off.
        mIsRefresh = false;
        mTextLocationTag = null;
    }

    /**
     * ポリゴンの追加.
     */
    public void addPolygon(NTPostalCodeShapeAreaPolygonFigure polygon) {
        // No duplicate check: adding the same figure twice puts it in the list twice, so dispose
        // calls destroy on it twice.
        mPolygonList.add(polygon);
    }

    /**
     * ポリゴンリストの追加.
     * @param polygonList ポリゴン
     */
    public void addPolygonList(List<NTPostalCodeShapeAreaPolygonFigure> polygonList) {
        mPolygonList.addAll(polygonList);
    }

    /**
     * 破棄.
     */
    public void dispose(GraphicContext mapGlContext) {
        // ポリゴンの破棄
        Iterator<NTPostalCodeShapeAreaPolygonFigure> iterator = mPolygonList.iterator();
        while (iterator.hasNext()) {
            iterator.next().destroy();
        }
        // Clearing after destroying keeps destroyed figures out of later getPolygonList results
        // and out of a second dispose.
        mPolygonList.clear();
        // タグの破棄
        if (mTextLocationTag != null) {
            // The tag field is not reset here, so getTextLocationTag still returns the disposed
            // tag afterwards.
            mTextLocationTag.marker.dispose(mapGlContext);
        }
    }

    /**
     * ポリゴンリストの取得.
     */
    public LinkedList<NTPostalCodeShapeAreaPolygonFigure> getPolygonList() {
        return mPolygonList;
    }

    /**
     * 位置情報タグの取得.
     */
    public TextMarker getTextLocationTag() {
        return mTextLocationTag;
    }

    /**
     * リフレッシュフラグの取得.
     */
    public boolean isRefresh() {
        return mIsRefresh;
    }

    /**
     * リフレッシュフラグの設定.
     */
    public void setIsRefresh(boolean isRefresh) {
        this.mIsRefresh = isRefresh;
    }

    /**
     * 位置情報タグの設定.
     */
    public void setTextLocationTag(TextMarker textLocationTag) {
        this.mTextLocationTag = textLocationTag;
    }
}
