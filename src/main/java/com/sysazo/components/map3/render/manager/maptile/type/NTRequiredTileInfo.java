/*
 * Collects two tile sets: the tiles covering the maximum draw range and the tiles that are
 * required. Both keep insertion order and drop repeats, so adding the same tile twice leaves one
 * entry in its original position.
 */
package com.sysazo.components.map3.render.manager.maptile.type;

import map.geometry.TileCoord;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 必要なタイル情報.
 */
public class NTRequiredTileInfo {

    /** 描画の最大タイルセット */
    private Set<TileCoord> mDrawMaxTileList;

    /** 必要となるタイルの集合 */
    private Set<TileCoord> mRequiredTileList;

    // コンストラクター
    public NTRequiredTileInfo() {
        // LinkedHashSet gives ordered iteration and uses TileCoord's equals and hashCode to decide
        // duplicates.
        mDrawMaxTileList = new LinkedHashSet<>();
        mRequiredTileList = new LinkedHashSet<>();
    }

    /**
     * 描画最大範囲のタイルを追加.
     * @param tile 対象のタイル
     */
    public void addDrawTile(final TileCoord tile) {
        mDrawMaxTileList.add(tile);
    }

    /**
     * 必要なタイルを追加.
     * @param tile 対象のタイル
     */
    public void addRequiredTile(final TileCoord tile) {
        mRequiredTileList.add(tile);
    }

    /**
     * 必要なタイルを追加.
     * @param tileList 要求タイルの集合
     */
    public void addRequiredTileList(final List<TileCoord> tileList) {
        // Tiles from the list are appended in list order, and any already present are skipped. A
        // null list throws NullPointerException.
        mRequiredTileList.addAll(tileList);
    }

    /**
     * 描画最大範囲のタイルを取得.
     * @return 描画最大範囲のタイル
     */
    public Set<TileCoord> getDrawMaxTileList() {
        // Returns the live set rather than a copy, so changes made by the caller change this
        // object.
        return mDrawMaxTileList;
    }

    /**
     * 要求タイルの集合を取得.
     * @return 要求タイルの集合
     */
    public Set<TileCoord> getRequiredTileList() {
        return mRequiredTileList;
    }
}
