/*
 * Holds the painters and stroke styles built for one set of congestion display conditions and
 * hands them out by traffic source, road type and jam level. Two painter groups, one for VICS and
 * one for probe data, each keep separate lists for ordinary and express roads at the
 * super-congestion, congestion, jam and fine levels. The holder also keeps the detailed road types
 * to show and the ordinary and express offsets with their per-zoom variations, which are set after
 * construction. unload calls onUnload on every painter and keeps the lists, while dispose destroys
 * every painter and empties its list.
 */
package com.sysazo.components.map3.render.manager.trafficinfo.tool;

import traffic.regulation.JamType;
import traffic.regulation.DetailRoadType;
import traffic.regulation.TrafficSource;
import traffic.regulation.RoadType;

import app.map.gl.GraphicContext;

import ui.strokestyle.StrokeStyle;

import com.sysazo.components.map3.render.ndk.gl.INTNvGLStrokePainter;

import java.util.List;

public class NTTrafficCongestionPainterHolder {

    // VICSグループ
    private NTTrafficCongestionPainterGroup mVicsPainterGroup;
    // プローブグループ
    private NTTrafficCongestionPainterGroup mProbePainterGroup;
    // 表示対象となる道路リスト
    private List<DetailRoadType> mShowDetailRoadTypeList;
    // 描画オフセット位置
    private float mOrdinaryOffset;
    private float mOrdinaryVariation;
    // 描画オフセット位置(有料)
    private float mExpressOffset;
    private float mExpressVariation;

    /**
     * Leaves both groups null and all offsets and variations at 0.
     */
    public NTTrafficCongestionPainterHolder() {
        // none.
    }

    /**
     * The groups are stored as given. getPainterList and getStyleList dereference them for VICS
     * and PROBE, so those lookups need non-null groups; dispose and unload skip null groups.
     */
    public NTTrafficCongestionPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup probePainterGroup) {
        mVicsPainterGroup = vicsPainterGroup;
        mProbePainterGroup = probePainterGroup;
    }

    /**
     * Same as the two-argument constructor; the creator builds its holders through this method.
     */
    public static NTTrafficCongestionPainterHolder createPainterHolder(NTTrafficCongestionPainterGroup vicsPainterGroup, NTTrafficCongestionPainterGroup
            probePainterGroup) {
        return new NTTrafficCongestionPainterHolder(vicsPainterGroup, probePainterGroup);
    }

    /**
     * ペインターグループを破棄します.
     *
     * @param gc GC
     */
    public void dispose(GraphicContext gc) {
        // Destroys every painter in each non-null group with the given context and empties the
        // painter lists, so later painter lookups return empty lists; style lists are left
        // untouched.
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.destroy(gc);
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.destroy(gc);
        }
    }

    /**
     * @return 表示対象の道路リストを返します.
     */
    public List<DetailRoadType> getDetailRoadTypeList() {
        // Returns the stored list reference, which stays null until setShowDetailRoadTypeList is
        // called.
        return mShowDetailRoadTypeList;
    }

    /**
     * @return 渋滞表示用のオフセットを取得する
     */
    public float getExpressOffset() {
        return mExpressOffset;
    }

    /**
     * @return 渋滞変化用のオフセットを取得する
     */
    public float getExpressVariation() {
        // As computed by the creator: the next zoom level's express offset minus the current one,
        // density-scaled, and 0 when no next-level spec exists.
        return mExpressVariation;
    }

    /**
     * @return 渋滞表示用のオフセットを取得する
     */
    public float getOrdinaryOffset() {
        return mOrdinaryOffset;
    }

    /**
     * @return 渋滞変化用のオフセットを取得する
     */
    public float getOrdinaryVariation() {
        // Same derivation as getExpressVariation, applied to the ordinary offsets.
        return mOrdinaryVariation;
    }

    /**
     * 渋滞情報ペインターを取得する.
     *
     * @param trafficSource 情報ソース
     * @param roadType      道路種別
     * @param jamType       渋滞レベル
     * @return 渋滞情報ペインター
     */
    public List<INTNvGLStrokePainter> getPainterList(TrafficSource trafficSource, RoadType roadType, JamType jamType) {
        // A source other than VICS or PROBE yields null. Inside the group, an unmatched jam type
        // also yields null.
        if (trafficSource == TrafficSource.VICS) {
            return mVicsPainterGroup.getPainter(roadType, jamType);
        } else if (trafficSource == TrafficSource.PROBE) {
            return mProbePainterGroup.getPainter(roadType, jamType);
        }
        return null;
    }

    /**
     * 渋滞情報スタイルを取得する.
     *
     * @param trafficSource 情報ソース
     * @param roadType      道路種別
     * @param jamType       渋滞レベル
     * @return 渋滞情報スタイル
     */
    public List<StrokeStyle> getStyleList(TrafficSource trafficSource, RoadType roadType, JamType jamType) {
        // Same routing as getPainterList; for FINE the result is null when the fine styles were
        // not built.
        if (trafficSource == TrafficSource.VICS) {
            return mVicsPainterGroup.getStyleList(roadType, jamType);
        } else if (trafficSource == TrafficSource.PROBE) {
            return mProbePainterGroup.getStyleList(roadType, jamType);
        }
        return null;
    }

    /**
     * 渋滞表示用のオフセットと渋滞変化用のオフセットを設定する.
     *
     * @param ordinaryOffset    渋滞表示用のオフセット(一般)
     * @param ordinaryVariation 渋滞変化用のオフセット(一般)
     * @param expressOffset     渋滞表示用のオフセット(有料)
     * @param expressVariation  渋滞変化用のオフセット(有料)
     */
    public void setOffset(float ordinaryOffset, float ordinaryVariation, float expressOffset, float expressVariation) {
        // Stores the values unchanged; the creator passes density-scaled offsets and variations.
        mOrdinaryOffset = ordinaryOffset;
        mOrdinaryVariation = ordinaryVariation;
        mExpressOffset = expressOffset;
        mExpressVariation = expressVariation;
    }

    /**
     * 表示対象の道路リストを設定する.
     *
     * @param detailRoadTypeList 表示対象の道路リスト
     */
    public void setShowDetailRoadTypeList(List<DetailRoadType> detailRoadTypeList) {
        mShowDetailRoadTypeList = detailRoadTypeList;
    }

    /**
     * ペインターグループの解放.
     */
    public void unload() {
        // Unlike dispose, this keeps the painter lists intact, so the same painters remain in the
        // groups after onUnload.
        if (mVicsPainterGroup != null) {
            mVicsPainterGroup.unload();
        }
        if (mProbePainterGroup != null) {
            mProbePainterGroup.unload();
        }
    }

    /**
     * ペインターグループデータクラス.
     */
    public static class NTTrafficCongestionPainterGroup {

        // 一般
        private List<INTNvGLStrokePainter> mSuperCongestionOrdinaryPainter;
        private List<INTNvGLStrokePainter> mCongestionOrdinaryPainter;
        private List<INTNvGLStrokePainter> mJamOrdinaryPainter;
        private List<INTNvGLStrokePainter> mFineOrdinaryPainter;

        /**
         * These style lists parallel the painter lists above and are returned by getStyleList;
         * destroy and unload do not touch them.
         */
        private List<StrokeStyle> mSuperCongestionOrdinaryStyleList;
        private List<StrokeStyle> mCongestionOrdinaryStyleList;
        private List<StrokeStyle> mJamOrdinaryStyleList;
        private List<StrokeStyle> mFineOrdinaryStyleList;

        // 有料
        private List<INTNvGLStrokePainter> mSuperCongestionExpressPainter;
        private List<INTNvGLStrokePainter> mCongestionExpressPainter;
        private List<INTNvGLStrokePainter> mJamExpressPainter;
        private List<INTNvGLStrokePainter> mFineExpressPainter;

        private List<StrokeStyle> mSuperCongestionExpressStyleList;
        private List<StrokeStyle> mCongestionExpressStyleList;
        private List<StrokeStyle> mJamExpressStyleList;
        private List<StrokeStyle> mFineExpressStyleList;

        /**
         * ペインターリストを破棄.
         *
         * @param gc        GC
         * @param painterList ペインターリスト
         */
        private void destoryPainterList(GraphicContext gc, List<INTNvGLStrokePainter> painterList) {
            // Null or empty lists are skipped. Otherwise each painter is destroyed and the list is
            // cleared, so a second call on the same list does nothing.
            if (painterList != null && !painterList.isEmpty()) {
                for (INTNvGLStrokePainter painter : painterList) {
                    painter.destroy(gc);
                }
                painterList.clear();
            }
        }

        /**
         * ペインターをアンロード.
         *
         * @param painterList ペインターリスト
         */
        private void unloadPainter(List<INTNvGLStrokePainter> painterList) {
            // The list is not cleared here, so a later call runs onUnload again on the same
            // painters.
            if (painterList != null && !painterList.isEmpty()) {
                for (INTNvGLStrokePainter painter : painterList) {
                    painter.onUnload();
                }
            }
        }

        /**
         * ペインターを破棄.
         *
         * @param gc GC
         */
        public void destroy(GraphicContext gc) {
            // 一般
            destoryPainterList(gc, mSuperCongestionOrdinaryPainter);
            destoryPainterList(gc, mCongestionOrdinaryPainter);
            destoryPainterList(gc, mJamOrdinaryPainter);
            // The fine lists are null when fine traffic is hidden, and destoryPainterList skips
            // them.
            destoryPainterList(gc, mFineOrdinaryPainter);

            // 有料
            destoryPainterList(gc, mSuperCongestionExpressPainter);
            destoryPainterList(gc, mCongestionExpressPainter);
            destoryPainterList(gc, mJamExpressPainter);
            destoryPainterList(gc, mFineExpressPainter);
        }

        /**
         * ペインターを取得する.
         *
         * @param roadType 道路種別
         * @param jamType  渋滞レベル
         * @return 渋滞情報ペインター
         */
        public List<INTNvGLStrokePainter> getPainter(RoadType roadType, JamType jamType) {
            // Any road type other than ORDINARY is treated as express. A jam type that matches no
            // branch, null included, falls through to null.
            if (roadType == RoadType.ORDINARY) {
                if (jamType == JamType.SUPER_CONGESTION) {
                    return mSuperCongestionOrdinaryPainter;
                } else if (jamType == JamType.CONGESTION) {
                    return mCongestionOrdinaryPainter;
                } else if (jamType == JamType.JAM) {
                    return mJamOrdinaryPainter;
                } else if (jamType == JamType.FINE) {
                    return mFineOrdinaryPainter;
                }
            } else {
                if (jamType == JamType.SUPER_CONGESTION) {
                    return mSuperCongestionExpressPainter;
                } else if (jamType == JamType.CONGESTION) {
                    return mCongestionExpressPainter;
                } else if (jamType == JamType.JAM) {
                    return mJamExpressPainter;
                } else if (jamType == JamType.FINE) {
                    return mFineExpressPainter;
                }
            }
            return null;
        }

        /**
         * 渋滞情報スタイルを取得する.
         *
         * @param roadType 道路種別
         * @param jamType  渋滞レベル
         * @return 渋滞情報スタイル
         */
        public List<StrokeStyle> getStyleList(RoadType roadType, JamType jamType) {
            // Same mapping as getPainter, but over the style lists; the fine entries stay null
            // unless the fine style setters were called.
            if (roadType == RoadType.ORDINARY) {
                if (jamType == JamType.SUPER_CONGESTION) {
                    return mSuperCongestionOrdinaryStyleList;
                } else if (jamType == JamType.CONGESTION) {
                    return mCongestionOrdinaryStyleList;
                } else if (jamType == JamType.JAM) {
                    return mJamOrdinaryStyleList;
                } else if (jamType == JamType.FINE) {
                    return mFineOrdinaryStyleList;
                }
            } else {
                if (jamType == JamType.SUPER_CONGESTION) {
                    return mSuperCongestionExpressStyleList;
                } else if (jamType == JamType.CONGESTION) {
                    return mCongestionExpressStyleList;
                } else if (jamType == JamType.JAM) {
                    return mJamExpressStyleList;
                } else if (jamType == JamType.FINE) {
                    return mFineExpressStyleList;
                }
            }
            return null;
        }

        /**
         * ペインターをセットする.（有料）
         *
         * @param superCongestionPainter 激混み渋滞
         * @param congestionPainter      混み渋滞
         * @param jamPainter             渋滞
         * @param finePainter            順調
         */
        public void setExpressPainter(List<INTNvGLStrokePainter> superCongestionPainter,
                                      List<INTNvGLStrokePainter>
                                              congestionPainter, List<INTNvGLStrokePainter> jamPainter, List<INTNvGLStrokePainter> finePainter) {
            // Stores the list references as given; finePainter may be null when fine traffic is
            // hidden.
            mSuperCongestionExpressPainter = superCongestionPainter;
            mCongestionExpressPainter = congestionPainter;
            mJamExpressPainter = jamPainter;
            mFineExpressPainter = finePainter;
        }

        /**
         * スタイルをセットする.（有料）
         *
         * @param superCongestionStyle 激混み渋滞
         * @param congestionStyle      混み渋滞
         * @param jamStyle             渋滞
         */
        public void setExpressStyleList(List<StrokeStyle> superCongestionStyle, List<StrokeStyle> congestionStyle, List<StrokeStyle> jamStyle) {
            // Fine express styles have their own setter, setFineExpressStyleList, so this one
            // leaves them unchanged.
            mSuperCongestionExpressStyleList = superCongestionStyle;
            mCongestionExpressStyleList = congestionStyle;
            mJamExpressStyleList = jamStyle;
        }

        /**
         * スタイルをセットする.（順調)
         *
         * @param fineExpressStyle 順調(有料)
         */
        public void setFineExpressStyleList(List<StrokeStyle> fineExpressStyle) {
            mFineExpressStyleList = fineExpressStyle;
        }

        /**
         * スタイルをセットする.（順調)
         *
         * @param fineOrdinaryStyle 順調(一般)
         */
        public void setFineOrdinaryStyleList(List<StrokeStyle> fineOrdinaryStyle) {
            mFineOrdinaryStyleList = fineOrdinaryStyle;
        }

        /**
         * ペインターをセットする.（一般)
         *
         * @param superCongestionPainter 激混み渋滞
         * @param congestionPainter      混み渋滞
         * @param jamPainter             渋滞
         * @param finePainter            順調
         */
        public void setOrdinaryPainter(List<INTNvGLStrokePainter> superCongestionPainter,
                                       List<INTNvGLStrokePainter> congestionPainter,
                                       List<INTNvGLStrokePainter> jamPainter,
                                       List<INTNvGLStrokePainter> finePainter) {
            mSuperCongestionOrdinaryPainter = superCongestionPainter;
            mCongestionOrdinaryPainter = congestionPainter;
            mJamOrdinaryPainter = jamPainter;
            mFineOrdinaryPainter = finePainter;
        }

        /**
         * スタイルをセットする.（一般)
         *
         * @param superCongestionStyle 激混み渋滞
         * @param congestionStyle      混み渋滞
         * @param jamStyle             渋滞
         */
        public void setOrdinaryStyleList(List<StrokeStyle> superCongestionStyle,
                                         List<StrokeStyle> congestionStyle, List<StrokeStyle> jamStyle) {
            // Fine ordinary styles are set only through setFineOrdinaryStyleList.
            mSuperCongestionOrdinaryStyleList = superCongestionStyle;
            mCongestionOrdinaryStyleList = congestionStyle;
            mJamOrdinaryStyleList = jamStyle;
        }

        /**
         * ペインターをアンロードする.
         */
        public void unload() {
            // 一般
            unloadPainter(mSuperCongestionOrdinaryPainter);
            unloadPainter(mCongestionOrdinaryPainter);
            unloadPainter(mJamOrdinaryPainter);
            unloadPainter(mFineOrdinaryPainter);

            // 有料
            unloadPainter(mSuperCongestionExpressPainter);
            unloadPainter(mCongestionExpressPainter);
            unloadPainter(mJamExpressPainter);
            unloadPainter(mFineExpressPainter);
        }
    }
}
