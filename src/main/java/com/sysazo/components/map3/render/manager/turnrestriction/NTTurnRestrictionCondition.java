/*
 * Holds the display settings for turn restriction icons (visibility, zoom range, icon scale,
 * vehicle parameter and icon group) and reports changes to one optional listener. Vehicle
 * parameter changes call the listener with mapUpdate true, while visibility, zoom range and scale
 * changes pass false. The icon group setter sends no notification. A shared null-object subclass
 * reports itself invalid, invisible and outside every zoom, and ignores listener registration.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import map.geometry.FloatRange2;

/**
 * 交通規制アイコンの表示条件
 */
public class NTTurnRestrictionCondition {

    /**
     * Bounds of the zoom range that init applies to every new instance.
     */
    private static final long DEFAULT_TURN_RESTRICTION_MIN_ZOOM = 15;
    private static final long DEFAULT_TURN_RESTRICTION_MAX_ZOOM = 21;

    /**
     * 交通規制アイコンの状態変更イベントを通知するリスナー
     */
    public interface NTOnTurnRestrictionStatusChangeListener {
        /**
         * 状態が変更された時に呼ばれる
         *
         * @param mapUpdate マップ更新が必要か
         */
        void onChangeStatus(boolean mapUpdate);
    }

    /**
     * Null object: its isValid, isValidZoom and isVisible always return false. Its super
     * constructor still runs init, and its setters still store values.
     */
    public static class NTTurnRestrictionNullCondition extends NTTurnRestrictionCondition {

        static final NTTurnRestrictionCondition NULL_CONDITION = new NTTurnRestrictionNullCondition();

        private NTTurnRestrictionNullCondition() {
            /** NOP */
        }

        @Override
        public final boolean isValidZoom(float zoom) {
            return false;
        }

        @Override
        public boolean isValid() {
            return false;
        }

        @Override
        public final boolean isVisible() {
            return false;
        }

        /**
         * Dropping the listener keeps mStatusChangeListener null, so update never calls out for
         * this instance.
         */
        @Override
        public void setOnTurnRestrictionChangeListener(NTOnTurnRestrictionStatusChangeListener listener) {
            /** NOP */
        }
    }

    public static NTTurnRestrictionCondition createNullCondition() {
        return NTTurnRestrictionNullCondition.NULL_CONDITION;
    }

    private boolean mIsVisible;
    private FloatRange2 mZoomRange;
    private float mIconScale;
    private NTTurnRestrictionVehicleParam mVehicleParam;
    private NTTurnRestrictionIconGroup mIconGroup;
    private NTOnTurnRestrictionStatusChangeListener mStatusChangeListener;

    /** コンストラクタ */
    public NTTurnRestrictionCondition() {
        // Runs before any listener can be set, so the setters called by init fire no notification.
        // setVisible(true) still takes effect because mIsVisible starts false.
        init();
    }

    /** 初期化 */
    private void init() {
        // 表示可能
        setVisible(true);
        // ズーム範囲
        setZoomRange(new FloatRange2(DEFAULT_TURN_RESTRICTION_MIN_ZOOM, DEFAULT_TURN_RESTRICTION_MAX_ZOOM));
        // 交通規制アイコン倍率
        mIconScale = 1f;
    }

    /**
     * 状態変更リスナーの通知
     *
     * @param mapUpdate マップ更新が必要か
     */
    private void update(boolean mapUpdate) {
        // The listener is optional; with none set, changes are stored without any notification.
        if (mStatusChangeListener != null) {
            mStatusChangeListener.onChangeStatus(mapUpdate);
        }
    }

    /**
     * 車両条件のクリア
     */
    public void clearVehicleParam() {
        mVehicleParam = null;
        // Reports mapUpdate true even when no vehicle parameter was set.
        update(true);
    }

    /**
     * 交通規制アイコングループの取得
     *
     * @return 交通規制アイコングループ
     */
    public NTTurnRestrictionIconGroup getIconGroup() {
        return mIconGroup;
    }

    /**
     * 交通規制アイコンの倍率を取得
     *
     * @return 交通規制アイコン倍率
     */
    public float getIconScale() {
        return mIconScale;
    }

    /**
     * 車両条件を取得
     *
     * @return 車両条件
     */
    public NTTurnRestrictionVehicleParam getVehicleParam() {
        return mVehicleParam;
    }

    /**
     * 交通規制アイコンが表示可能な状態かを取得
     *
     * @return アイコン表示可能か
     */
    public boolean isValid() {
        // The base class is always valid; only the null condition overrides this to false.
        return true;
    }

    /**
     * 指定のズーム帯で交通規制アイコンを表示するかを判定する
     *
     * @param zoom 判定したいズーム値
     * @return true:指定のズーム帯で表示, false:指定のズーム帯で非表示
     */
    public boolean isValidZoom(float zoom) {
        // A null range accepts every zoom. With the default 15 to 21 range, zoom 18 returns true
        // and 14.5 returns false.
        if (mZoomRange == null || mZoomRange.contains(zoom)) {
            return true;
        }
        return false;
    }

    /**
     * 交通規制アイコンの表示可能状態を取得
     *
     * @return 表示可能状態
     */
    public boolean isVisible() {
        return mIsVisible;
    }

    /**
     * 交通規制アイコングループのセット
     *
     * @param iconGroup 交通規制アイコングループ
     */
    public void setIconGroup(NTTurnRestrictionIconGroup iconGroup) {
        // Unlike the other setters, this does not notify the listener.
        mIconGroup = iconGroup;
    }

    /**
     * 交通規制アイコンの倍率を設定
     *
     * @param scale アイコン倍率
     */
    public void setIconScale(float scale) {
        mIconScale = scale;
        // Notifies on every call, even when the scale is unchanged.
        update(false);
    }

    /**
     * 交通規制アイコンの状態変更リスナーの設定
     *
     * @param statusChangeListener 状態変更リスナー
     */
    public void setOnTurnRestrictionChangeListener(NTOnTurnRestrictionStatusChangeListener statusChangeListener) {
        // Holds one listener at a time, and a new one replaces the previous one.
        mStatusChangeListener = statusChangeListener;
    }

    /**
     * 車両条件をセット
     *
     * @param param 車両条件
     */
    public void setVehicleParam(NTTurnRestrictionVehicleParam param) {
        if (param == null) {
            clearVehicleParam();
        } else {
            // Stores a new instance built from param rather than the caller's reference.
            mVehicleParam = new NTTurnRestrictionVehicleParam(param);
            update(true);
        }
    }

    /**
     * 交通規制アイコンの表示可能をセット
     *
     * @param visible 表示可能
     */
    public void setVisible(boolean visible) {
        // The early return means the listener hears only real visibility changes.
        if (mIsVisible == visible) {
            return;
        }
        mIsVisible = visible;
        update(false);
    }

    /**
     * 交通規制アイコンの表示ズーム帯を設定
     *
     * @param zoomRange ズーム帯
     */
    public void setZoomRange(FloatRange2 zoomRange) {
        // The equality check skips storing and notifying when the range is unchanged. Otherwise a
        // new FloatRange2 built from the argument is stored.
        if (mZoomRange == null || !mZoomRange.equals(zoomRange)) {
            mZoomRange = new FloatRange2(zoomRange);
            update(false);
        }
    }
}
