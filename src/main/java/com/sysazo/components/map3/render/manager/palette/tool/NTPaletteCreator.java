package com.sysazo.components.map3.render.manager.palette.tool;

import android.content.Context;

import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalette;

import java.io.File;

/**
 * パレット生成: loads palettes from palette zip data, and removes palette files extracted by
 * earlier versions.
 */
public final class NTPaletteCreator {

    /** Where earlier versions extracted palettes, under the app's files directory. */
    private static final String PALETTE_DIR = "palette";

    private NTPaletteCreator() {
    }

    /** A palette with every kind of paint; null when the data does not load. */
    public static INTNvPalette loadFromZipData(float density, byte[] zipData) {
        return loadFromZipData(density, zipData, true, false);
    }

    /**
     * @param density    画面密度
     * @param zipData    パレットデータ
     * @param isCombined 全種別をまとめたパレットか
     * @param isMapTile  地図タイル用か(falseでアノテーション用)
     * @return パレット、読み込めなければnull
     */
    public static INTNvPalette loadFromZipData(float density, byte[] zipData, boolean isCombined, boolean isMapTile) {
        if (zipData == null || zipData.length == 0) {
            return null;
        }
        NTNvPalette palette = new NTNvPalette(density, zipData, isCombined, isMapTile);
        if (!palette.isLoaded()) {
            return null;
        }
        return palette;
    }

    /** Deletes palette files left in the files directory. */
    public static void deletePalette(Context context) {
        delete(new File(context.getFilesDir(), PALETTE_DIR));
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
