package com.sysazo.components.routesearch.guidance;

/**
 * 案内の拡張設定. NTTurnDirection is the direction handed to the guidance engine for a departure
 * area (NTNvGuidanceResult.setDepStGateway).
 */
public class NTNavigationExtensionGuidance {

    /** 指定方向 */
    public enum NTTurnDirection {
        /** 直進 */
        NTDirStraight
    }
}
