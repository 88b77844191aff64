/*
 * Bundles the input of one clustering run: the condition to cluster for and the data from the run
 * before, held in final fields and returned unchanged by the getters.
 */
package com.sysazo.components.map3.render.manager.clustermarker.tool;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerCondition;
import com.sysazo.components.map3.render.manager.clustermarker.NTClusterMarkerData;

/**
 * クラスタリングタスク.
 * 対象のクラスター状態と、前回のクラスタリングデータ(未実施ならnull)を保持する.
 */
public class NTMarkerClusteringTask {

    private final NTClusterMarkerCondition mCondition;
    private final NTClusterMarkerData mPreviousData;

    public NTMarkerClusteringTask(@NonNull NTClusterMarkerCondition condition, @Nullable NTClusterMarkerData previousData) {
        mCondition = condition;
        mPreviousData = previousData;
    }

    public NTClusterMarkerCondition getCondition() {
        return mCondition;
    }

    @Nullable
    public NTClusterMarkerData getPreviousData() {
        return mPreviousData;
    }
}
