/*
 * Pairs one turn restriction type with an icon resource id, and both values are fixed at
 * construction.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import traffic.regulation.TurnRestriction;

/**
 * 交通規制種類ごとのアイコン情報
 */
public class NTTurnRestrictionIcon {

    /**
     * Sentinel that NTTurnRestrictionIconGroup.getImageResource returns when neither a matching
     * icon nor a GENERAL icon exists.
     */
    public static final int RESOURCE_UNDEFINE = -1;

    // 交通規制種類
    private final TurnRestriction mTurnRestrictionType;

    // アイコンのResourceId
    private final int mResId;

    /**
     * コンストラクタ
     *
     * @param trType    交通規制の種類
     * @param resId     アイコンのリソースID
     */
    public NTTurnRestrictionIcon(TurnRestriction trType, int resId) {
        mTurnRestrictionType = trType;
        mResId = resId;
    }

    /**
     * アイコンのリソースIDを取得
     *
     * @return アイコンのリソースID
     */
    public int getImageResource() {
        return mResId;
    }

    /**
     * アイコンに対応する交通規制の種類を取得
     *
     * @return 交通規制の種類
     */
    public TurnRestriction getTurnRestrictionType() {
        return mTurnRestrictionType;
    }
}
