/*
 * Holds the settings that decide which map spots are drawn as labels and how. They are a key built
 * from sorted tags, a data set id, an angle unit and a version map; a mapper that turns each spot
 * into label style info; visibility, zoom range, upper-scale loading, animation, route emphasis,
 * grouping and culling options; and per-spot style modifiers. Every mutator ignores the shared
 * empty NULL_OBJECT_CONDITION, and the value setters also return early when nothing changes.
 * Otherwise they store the value and call update, which hands this condition to the single
 * registered listener. The force flag is true for animation and grouping changes and false for the
 * rest.
 */
package com.sysazo.components.map3.render.manager.mapspot;

import traffic.regulation.AngleUnit;
import traffic.regulation.CullingType;

import map.geometry.FloatRange2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.options.access.loader.common.value.mapspot.NTMapSpotKey;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * マップスポットをラベルとして表示する場合の条件です。
 */
public class NTMapSpotLetteringCondition {

    /** ラベルが変更されていく事を通知するリスナーです。 */
    public interface NTOnMapSpotLetteringStatusChangeListener {
        /**
         * ラベルの条件が更新されたことのコールバックです。
         *
         * @param condition 更新したラベルスポットの条件
         * @param requestForce 強制的にスポットの更新を要求するかどうかします。trueの場合、スポットが既に表示されている場合でも更新されます。
         */
        void onChangeStatus(NTMapSpotLetteringCondition condition, boolean requestForce);
    }

    /**
     * 何も表示しない空の条件オブジェクトです。
     */
    public static final NTMapSpotLetteringCondition NULL_OBJECT_CONDITION = new NTMapSpotLetteringCondition();

    /** デフォルトのグルーピング最低閾値距離(dp) */
    private static final int DEFAULT_GROUPING_DISTANCE = 200;
    /** デフォルトのグルーピング最低閾値数 */
    private static final int DEFAULT_GROUPING_BORDER_COUNT = 5;

    /**
     * チップの表示条件です。
     * チップを格納しているキーセット及びキー設定を参照しています。
     * この条件と一致するマップスポットデータを表示対象として取得します。
     */
    private NTMapSpotKey mMapSpotKey;
    /** 描画するマップスポットを格納しているキーセット及びキーを持つマップスポットデータを、描画用のラベルデータに変換するマッパーです。 */
    private INTMapSpotLetteringStyleMapper mStyleMapper;
    /** 全てのチップを表示するかどうかのフラグです。 */
    private boolean mIsVisible;
    /** チップをすべて表示する補正値ない場合の適用対象zoomの範囲です。この範囲外だとチップを適用しません。 */
    private FloatRange2 mZoomRange;
    /** 1つ上のスケールのzoomレベルでもロードするかどうかです。 */
    private boolean mIsUpperScaleLoadEnable;
    /** コールアウトがアニメーションするかどうかです。 */
    private boolean mIsAnimationEnable;
    /** ルートガイダンス時に経路沿いの範囲を強調するかどうかです。 */
    private boolean mIsAlongRouteEmphasisEnable;
    /** グルーピングを行うかどうか */
    private boolean mIsGroupingEnable;
    /** グルーピングの最低閾値距離(dp) */
    private int mGroupingDistanceDp;
    /** グルーピング最低閾値数 */
    private int mGroupingBorderCount;
    /** 描画するアイテムの選択条件です。 */
    private CullingType mCullingType;
    /** マップスポットの状況が変わったことを通知する通知先です。 */
    private NTOnMapSpotLetteringStatusChangeListener mStatusChangeListener;
    /** マップスポットごとのスタイルレイヤーです。 */
    private Map<NTMapSpotData, NTMapSpotLetteringStyleInfoModifier> mStyleInfoModifierMap;

    /**
     * NULL_OBJECT_CONDITION用プライベートコンストラクタです。
     */
    private NTMapSpotLetteringCondition() {
        // With no key, isValid returns false for the null object, and the mapper below returns
        // null for every spot, which the mapper contract treats as not shown.
        mMapSpotKey = null;
        mIsVisible = false;
        mZoomRange = null;
        mIsAnimationEnable = false;
        mCullingType = CullingType.NONE;
        mIsAlongRouteEmphasisEnable = false;
        // mIsUpperScaleLoadEnable, mGroupingDistanceDp and mGroupingBorderCount are not assigned
        // here, so they keep Java's defaults of false and 0.
        mIsGroupingEnable = false;
        mStyleMapper = new INTMapSpotLetteringStyleMapper() {
            @Nullable
            @Override
            public NTMapSpotLetteringStyleInfo getStyle(@NonNull NTMapSpotData item) {
                return null;
            }
        };
        // getStyleInfoModifier() turns this null into an empty map. The other map methods return
        // early for this instance before they touch the map.
        mStyleInfoModifierMap = null;
    }

    /**
     * コンストラクタです。
     *
     * @param tags チップを格納しているタグ群です。
     * @param dataSetId チップを格納しているデータセットIDです。
     * @param styleMapper ラベルのマッパーです。
     */
    public NTMapSpotLetteringCondition(@NonNull Set<String> tags, @NonNull String dataSetId, @NonNull INTMapSpotLetteringStyleMapper styleMapper) {
        // Without an angle unit, the data set's angles are taken as degrees.
        this(tags, dataSetId, styleMapper, AngleUnit.DEGREE);
    }

    /**
     * コンストラクタです。
     *
     * @param tags チップを格納しているタグ群です。
     * @param dataSetId チップを格納しているデータセットIDです。
     * @param styleMapper ラベルのマッパーです。
     * @param angleUnit データセットの角度単位
     */
    public NTMapSpotLetteringCondition(@NonNull Set<String> tags, @NonNull String dataSetId, @NonNull INTMapSpotLetteringStyleMapper styleMapper, @NonNull AngleUnit angleUnit) {
        // Without a version map, null is passed on to NTMapSpotKey.
        this(tags, dataSetId, styleMapper, angleUnit, null);
    }

    /**
     * コンストラクタです。
     *
     * @param tags                チップを格納しているタグ群です。
     * @param dataSetId           チップを格納しているデータセットIDです。
     * @param styleMapper         ラベルのマッパーです。
     * @param angleUnit           データセットの角度単位
     * @param dataSetVersionMap データセットバージョン指定マップ
     */
    public NTMapSpotLetteringCondition(@NonNull Set<String> tags, @NonNull String dataSetId, @NonNull INTMapSpotLetteringStyleMapper styleMapper, @NonNull AngleUnit angleUnit, @Nullable Map<String, String> dataSetVersionMap) {
        List<String> tagList = new ArrayList<>(tags);
        // Sorting means the key's tag list does not depend on the Set's iteration order. For
        // example, {"b", "a"} always becomes ["a", "b"].
        Collections.sort(tagList);
        mMapSpotKey = new NTMapSpotKey(tagList, dataSetId, angleUnit, dataSetVersionMap);
        // A new condition starts visible, with grouping on at 200 dp and 5 spots and no zoom
        // limit. Upper-scale loading, animation, route emphasis and culling start off.
        mIsVisible = true;
        mZoomRange = null;
        mIsUpperScaleLoadEnable = false;
        mIsAnimationEnable = false;
        mCullingType = CullingType.NONE;
        mIsAlongRouteEmphasisEnable = false;
        mIsGroupingEnable = true;
        mGroupingDistanceDp = DEFAULT_GROUPING_DISTANCE;
        mGroupingBorderCount = DEFAULT_GROUPING_BORDER_COUNT;
        mStyleMapper = styleMapper;
        // Each condition gets its own modifier map, so modifiers put on one condition never show
        // up on another.
        mStyleInfoModifierMap = new HashMap<>();
    }

    /**
     * 有効なタグを持っているかどうかを返します。
     *
     * @return
     *  <pre> true：有効なタグを持っている </pre>
     *  <pre> false：有効なタグを持っていない </pre>
     */
    public boolean isValid() {
        // A condition built from an empty tag set is invalid in the same way as the null object.
        return mMapSpotKey != null && mMapSpotKey.getTagList().size() > 0;
    }

    /**
     * ラベル表示条件のアップデートを行います。
     * 状況が更新されたことを外部に通知します。
     */
    private void update(boolean force) {
        // With no listener set, the new value is still stored but nobody is told. Each caller
        // stores its field before calling this, so the listener reads the updated state.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(NTMapSpotLetteringCondition.this, force);
        }
    }

    /**
     * 指定したZoomが条件と重なるかどうかを返します。
     *
     * @param zoom ラベル拡大率
     * @return
     *  <pre> true：指定したZoomが条件と重なる </pre>
     *  <pre> false：指定したZoomが条件と重ならない  </pre>
     */
    public final boolean isValidZoom(float zoom) {
        // While no range has been set, every zoom passes; once setZoomRange has been called, only
        // zooms that the stored range contains pass.
        return mZoomRange == null || mZoomRange.contains(zoom);
    }

    /**
     * マップスポットのキーを返します。
     * @return マップスポットのキーを返します。
     */
    public final NTMapSpotKey getMapSpotKey() {
        return mMapSpotKey;
    }

    /**
     * マップスポットのスタイルを取得するマッパーを返します。
     * @return マップスポットのスタイルを取得するマッパーを返します。
     */
    public final INTMapSpotLetteringStyleMapper getStyleMapper() {
        return mStyleMapper;
    }

    /**
     * ルート案内時に経路沿いの範囲を強調するかどうかを返します。
     * @return ルート案内時に経路沿いの範囲を強調するかどうかを返します。
     */
    public boolean isAlongRouteEmphasisEnable() {
        return mIsAlongRouteEmphasisEnable;
    }

    /**
     * アニメーションするかどうかを取得します。
     *
     * @return
     *  <pre> true：アニメーションする </pre>
     *  <pre> false：アニメーションしない </pre>
     */
    public final boolean isAnimationEnable() {
        return mIsAnimationEnable;
    }

    /**
     * グルーピングを行うかどうかを取得します。
     * @return
     * <pre>グルーピングを行う場合 true </pre>
     * <pre>グルーピングを行わない場合 false </pre>
     */
    public boolean isGroupingEnable() {
        return mIsGroupingEnable;
    }

    /**
     * 1つ上のスケールでも取得するかどうかを取得します。
     *
     * @return
     *  <pre> true：上のスケールでも取得する </pre>
     *  <pre> 　false : 上のスケールでは取得しない </pre>
     */
    public final boolean isUpperScaleLoadEnable() {
        return mIsUpperScaleLoadEnable;
    }

    /**
     * 全てのマップスポットが表示設定になっているかどうかを取得します。
     *
     * @return
     *  <pre> true：全てのマップスポットが表示設定 </pre>
     *  <pre> false：全てのマップスポットが非表示設定  </pre>
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 全てのマップスポットを表示するかどうかを指定します。
     *
     * @param isVisible 全てのマップスポットを表示するかどうか
     */
    public void setVisible(boolean isVisible) {
        // The shared null object must stay empty, so it cannot be changed through any setter.
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // Setting the current value again sends no notification.
        if (mIsVisible == isVisible) {
            return;
        }
        mIsVisible = isVisible;
        update(false);
    }

    /**
     * 1つ上のスケールでも取得するかどうかを設定します。
     *
     * @param isUpperScaleLoadEnable
     *  <pre> true：上のスケールでも取得する </pre>
     *  <pre> 　false : 上のスケールでは取得しない </pre>
     */
    public final void setUpperScaleLoadEnable(boolean isUpperScaleLoadEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mIsUpperScaleLoadEnable == isUpperScaleLoadEnable) {
            return;
        }
        mIsUpperScaleLoadEnable = isUpperScaleLoadEnable;
        update(false);
    }

    /**
     * Factorを表示する範囲を設定します。
     *
     * @param zoomRange 補正値がない状態のFactorの表示範囲
     */
    public void setZoomRange(FloatRange2 zoomRange) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // Both ends are compared with the stored range. The first call always stores, because
        // mZoomRange starts as null, and passing the same bounds again does not notify.
        if (mZoomRange != null && (mZoomRange.min == zoomRange.min && mZoomRange.max == zoomRange.max)) {
            return;
        }
        // A new FloatRange2 is built from the argument instead of keeping the caller's object.
        mZoomRange = new FloatRange2(zoomRange);
        update(false);
    }

    /**
     * マップスポットで表示するコールアウトがアニメーションするかどうかを設定します。
     *
     * @param isEnable
     *  <pre> true: 表示したコールアウトがアニメーションする </pre>
     *  <pre> false: 表示したコールアウトがアニメーションしない </pre>
     */
    public final void setAnimationEnable(boolean isEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mIsAnimationEnable == isEnable) {
            return;
        }
        mIsAnimationEnable = isEnable;
        // Animation changes notify with force true, so spots that are already shown are updated
        // too.
        update(true);
    }

    /**
     * ルート案内時に経路沿いの範囲を強調するかどうかを変更します。
     *
     * @param isEnable
     *  <pre> true: 経路沿いの範囲を強調 </pre>
     *  <pre> false: 経路沿いの範囲を強調しない </pre>
     */
    public final void setAlongRouteEmphasisEnable(boolean isEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mIsAlongRouteEmphasisEnable == isEnable) {
            return;
        }
        mIsAlongRouteEmphasisEnable = isEnable;
        update(false);
    }

    /**
     * グルーピングを行うかどうかを設定します。
     *
     * @param groupingEnable
     *  <pre> true : グルーピングを行う </pre>
     *  <pre> false : グルーピングを行わない </pre>
     */
    public final void setGroupingEnable(boolean groupingEnable) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mIsGroupingEnable == groupingEnable) {
            return;
        }
        mIsGroupingEnable = groupingEnable;
        // Turning grouping on or off notifies with force true, as do the distance and count
        // setters below.
        update(true);
    }

    /**
     * グルーピングの最低閾値距離(dp) を取得する Getter です。
     * @return グルーピングの最低閾値距離(dp)
     */
    public int getGroupingDistanceDp() {
        return mGroupingDistanceDp;
    }

    /**
     * グルーピングの最低閾値距離(dp) を設定する Setter です。
     * @param groupingDistanceDp グルーピングの最低閾値距離(dp)
     */
    public void setGroupingDistanceDp(int groupingDistanceDp) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mGroupingDistanceDp == groupingDistanceDp) {
            return;
        }
        // A value of 0 or less falls back to the default. For example, -5 stores 200, while 150 is
        // stored as given.
        mGroupingDistanceDp = groupingDistanceDp <= 0 ? DEFAULT_GROUPING_DISTANCE : groupingDistanceDp;
        update(true);
    }

    /**
     * グルーピングの最低閾値数 を取得する Getter です。
     * @return グルーピングの最低閾値数
     */
    public int getGroupingBorderCount() {
        return mGroupingBorderCount;
    }

    /**
     * グルーピングの最低閾値数 を設定する Setter です。
     * @param groupingBorderCount グルーピングの最低閾値数
     */
    public void setGroupingBorderCount(int groupingBorderCount) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        if (mGroupingBorderCount == groupingBorderCount) {
            return;
        }
        // A value of 1 or less falls back to the default, so 1 stores 5 and 2 is stored as given.
        mGroupingBorderCount = groupingBorderCount <= 1 ? DEFAULT_GROUPING_BORDER_COUNT : groupingBorderCount;
        update(true);
    }

    /**
     * マップスポットの状況が変わったことを通知する通知先を設定します。
     *
     * @param listener マップスポットの状況が変わったことを通知する通知先
     */
    public final void setMapSpotLetteringStatusChangeListener(NTOnMapSpotLetteringStatusChangeListener listener) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // Only one listener is kept, so a new one replaces the previous one, and null stops all
        // notifications.
        mStatusChangeListener = listener;
    }

    /**
     * マップスポットスタイルにスタイルを追加します。
     *
     * @param spotData  追加元のマップスポットのデータ
     * @param styleInfo 追加するマップスポットのスタイルの情報
     */
    public void putStyleInfoModifier(NTMapSpotData spotData, NTMapSpotLetteringStyleInfoModifier styleInfo) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // put replaces any modifier already held for this spot and always notifies, even when the
        // same modifier is put again.
        mStyleInfoModifierMap.put(spotData, styleInfo);
        update(false);
    }

    /**
     * マップスポットのスタイルの更新用データを取得します。
     *
     * @param spotData マップスポットのデータ
     * @return マップスポットのスタイルの情報
     */
    public NTMapSpotLetteringStyleInfoModifier getStyleInfoModifier(NTMapSpotData spotData) {
        // The null object answers null without reading its null map.
        if (this == NULL_OBJECT_CONDITION) {
            return null;
        }
        return mStyleInfoModifierMap.get(spotData);
    }

    /**
     * ラベルスポットのスタイルの更新用データを取得します。
     *
     * @return マップスポットのスタイルの情報
     */
    public Map<NTMapSpotData, NTMapSpotLetteringStyleInfoModifier> getStyleInfoModifier() {
        // The caller gets its own HashMap, so adding or removing entries in it does not change
        // this condition.
        return mStyleInfoModifierMap == null ? new HashMap<>() : new HashMap<>(mStyleInfoModifierMap);
    }

    /**
     * 指定したマップスポットのスタイルの情報を削除します。
     *
     * @param spotData 削除対象のマップスポットのデータ
     */
    public void removeStyleInfoModifier(NTMapSpotData spotData) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // A spot with no modifier is left alone and sends no notification.
        if (mStyleInfoModifierMap.get(spotData) == null) {
            return;
        }
        mStyleInfoModifierMap.remove(spotData);
        update(false);
    }

    /**
     * マップスポットのスタイルの情報をすべて削除します。
     */
    public void removeAllStyleInfoModifier() {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // This notifies even when the map was already empty.
        mStyleInfoModifierMap.clear();
        update(false);
    }

    /**
     * CullingTypeを設定します。
     *
     * @param type 描画するアイテムの選択条件
     */
    public void setCullingType(CullingType type) {
        if (this == NULL_OBJECT_CONDITION) {
            return;
        }
        // An unchanged culling type sends no notification; a change notifies with force false.
        if (mCullingType == type) {
            return;
        }
        mCullingType = type;
        update(false);
    }

    /**
     * CullingTypeを取得します。
     *
     * @return CullingType
     */
    public CullingType getCullingType() {
        return mCullingType;
    }
}
