package traffic.regulation;

/**
 * The 3D model of a roadside tree: one per tree type (NTRoadsideTreeType) and seasonal status
 * (NTRoadsideTreeStatus), named TYPE_STATUS. NTRoadsideTreeCondition maps each to a glb asset.
 */
public enum RoadsideTree3DModelType {
    CHERRY_NORMAL,
    CHERRY_BLOOMING,
    CHERRY_COLORING,
    CHERRY_WITHERING,
    GINKGO_NORMAL,
    GINKGO_BLOOMING,
    GINKGO_COLORING,
    GINKGO_WITHERING,
    MAPLE_NORMAL,
    MAPLE_BLOOMING,
    MAPLE_COLORING,
    MAPLE_WITHERING,
    OTHER_NORMAL,
    OTHER_BLOOMING,
    OTHER_COLORING,
    OTHER_WITHERING
}
