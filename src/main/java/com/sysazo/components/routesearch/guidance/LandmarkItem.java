package com.sysazo.components.routesearch.guidance;

/**
 * ガイドポイントのランドマーク: one entry of NTNvGuidanceResult.getLandmarkList, holding the
 * landmark information of the guide point.
 */
public class LandmarkItem {

    public final NTGpInfo.NTLandmarkInfo info;

    public LandmarkItem(NTGpInfo.NTLandmarkInfo info) {
        this.info = info;
    }
}
