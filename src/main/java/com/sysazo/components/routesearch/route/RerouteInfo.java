package com.sysazo.components.routesearch.route;

import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;

import java.util.List;

/**
 * 経路再探索・経路作成情報.
 */
public final class RerouteInfo {

    /**
     * 変更理由. The names the server sends are matched against these constants; none are known
     * to the app.
     */
    public enum ChangeReason {
    }

    /**
     * 変更要因. As ChangeReason.
     */
    public enum ChangeFactor {
    }

    /** 前の経路との比較結果(差分がない場合null) */
    public NTRouteCompareResult compareResult;

    /** 音声フレーズ */
    public List<NTTtsPhraseData> voicePhrases;
}
