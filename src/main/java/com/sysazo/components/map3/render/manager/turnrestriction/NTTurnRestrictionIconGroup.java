/*
 * Keeps at most one icon per turn restriction type. getImageResource looks up the icon for the
 * type given by the in-link data. If that type has no icon it falls back to the GENERAL icon, and
 * if that is missing too it returns RESOURCE_UNDEFINE.
 */
package com.sysazo.components.map3.render.manager.turnrestriction;

import traffic.regulation.TurnRestriction;

import com.sysazo.components.map3.render.manager.turnrestriction.data.NTTurnRestrictionInLinkData;

import java.util.HashMap;
import java.util.Map;

/**
 * 交通規制アイコングループ
 */
public class NTTurnRestrictionIconGroup {

    // 交通規制アイコン種類ごとに持つアイコンのMap
    private final Map<TurnRestriction, NTTurnRestrictionIcon> mIconMap = new HashMap<>();

    /**
     * 交通規制種類ごとのアイコンを追加
     *
     * @param trIcon    アイコン
     */
    public void addIcon(NTTurnRestrictionIcon trIcon) {
        // An icon with a type already present replaces the earlier one.
        mIconMap.put(trIcon.getTurnRestrictionType(), trIcon);
    }

    /**
     * 交通規制種類ごとのアイコンを全消去
     */
    public void clearIcon() {
        mIconMap.clear();
    }

    /**
     * 交通規制データに対応するアイコンのリソースIDを取得
     *
     * @param trData 交通規制データ
     * @return リソースID
     */
    public int getImageResource(NTTurnRestrictionInLinkData trData) {
        // 対応する交通規制種類のアイコンがあるか確認
        NTTurnRestrictionIcon icon = mIconMap.get(trData.getIconType());
        // Example: a group holding only a GENERAL icon returns that icon's resource id for every
        // other type.
        if (icon == null) {
            // 対応する交通規制種類のアイコンがない場合は標準のアイコンを取得
            icon = mIconMap.get(TurnRestriction.GENERAL);
            // 標準のアイコンも存在しない場合はリソースIDが不正な値を返す
            if (icon == null) {
                return NTTurnRestrictionIcon.RESOURCE_UNDEFINE;
            }
        }
        // アイコンが存在する場合はリソースIDを返す
        return icon.getImageResource();
    }

    /**
     * 指定された交通規制種類に対応するアイコンの有無を取得
     *
     * @param trType 交通規制種類
     * @return アイコンの有無
     */
    public boolean hasIconType(TurnRestriction trType) {
        // Checks only the exact type and ignores the GENERAL fallback that getImageResource uses.
        return mIconMap.containsKey(trType);
    }
}
