package com.sysazo.components.routesearch.guidance;

/**
 * 案内の拡張設定. NTTurnDirection is the direction handed to the guidance engine for a departure
 * area (NTNvGuidanceResult.setDepStGateway).
 */
public class NTNavigationExtensionGuidance {

    /** 指定方向 */
    public NTTurnDirection turnDirection;

    /** 地点のインデックス */
    public int index;

    /** エリアの名称 */
    public String areaName;

    /** スポット種別 */
    public NTSpotType spotType;

    /** 指定方向 */
    public enum NTTurnDirection {
        /** 直進 */
        NTDirStraight
    }

    /** スポット種別 */
    public enum NTSpotType {
        /** なし */
        NTSpotTypeNone
    }
}
