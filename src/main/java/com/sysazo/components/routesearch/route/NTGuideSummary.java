/*
 * Models the guidance part of a route result as nested read-only data classes: per-street
 * distance, time and highway flag; reroute details made of distance, time and toll differences,
 * spoken phrases with optional locations, and the reroute reason; and detour reasons built from a
 * road name, road type and regulation. None of these classes has setters, so values come in
 * through the annotated fields and leave through getters. Several getters turn missing values into
 * defaults: road and regulation types fall back to UNKNOWN, the cause to NONE, and a Location
 * whose latitude or longitude is -1 yields no NTGeoLocation. Voice.getPhraseDataList turns phrases
 * into NTTtsPhraseData for speech output.
 */
package com.sysazo.components.routesearch.route;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import annotation.types.GeoJsonProperty;

import com.sysazo.components.common.location.NTDatum;
import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.routesearch.guidance.NTTtsPhraseData;

import java.util.ArrayList;
import java.util.List;

/**
 * ガイド情報のサマリー
 */
public class NTGuideSummary {

    /**
     * Null when the key is absent; getStreetInfoList returns it unchanged, without copying or
     * wrapping.
     */
    @GeoJsonProperty("Streets")
    private List<StreetInfo> mStreetInfoList;

    /**
     * Null when no reroute data is present; each of RerouteInfo's own three parts can be null as
     * well.
     */
    @GeoJsonProperty("Reroute")
    private RerouteInfo mReroute;

    @GeoJsonProperty("DetourReason")
    private List<DetourReason> mDetourReasonList;

    /**
     * One street on the guided route, with its distance in meters, travel time in seconds,
     * sequence number and whether it is a highway section; every getter returns the stored value
     * unchanged.
     */
    public static class StreetInfo {
        @GeoJsonProperty("Distance")
        private int mDistance;
        @GeoJsonProperty("Name")
        private StreetName mName;
        @GeoJsonProperty("Sequence")
        private int mSequence;
        @GeoJsonProperty("Time")
        private int mTime;
        @GeoJsonProperty("Highway")
        private boolean mIsHighway;

        /**
         * 距離を取得します
         *
         * @return 距離【m】
         */
        public int getDistance() {
            return mDistance;
        }

        /**
         * 路線名を取得します
         *
         * @return 路線名
         */
        @Nullable
        public StreetName getName() {
            return mName;
        }

        /**
         * シーケンス番号を取得します
         *
         * @return シーケンス番号
         */
        public int getSequence() {
            return mSequence;
        }

        /**
         * 時間を取得します
         *
         * @return 時間【秒】
         */
        public int getTime() {
            return mTime;
        }

        /**
         * 高速道路区間か取得します
         *
         * @return 高速道路区間の場合はtrue
         */
        public boolean isHighway() {
            return mIsHighway;
        }
    }

    /**
     * 路線情報（正式名称、俗称）
     */
    public static class StreetName {
        @GeoJsonProperty("Nickname")
        private String mNickname;
        @GeoJsonProperty("Official")
        private String mOfficial;

        /**
         * 正式名称を取得します
         *
         * @return 正式名称
         */
        @Nullable
        public String getOfficial() {
            return mOfficial;
        }

        /**
         * 俗称を取得します
         *
         * @return 俗称
         */
        @Nullable
        public String getNickname() {
            return mNickname;
        }
    }

    /**
     * 再探索情報
     */
    public static class RerouteInfo {
        @GeoJsonProperty("Diff")
        private Difference mDifference;
        @GeoJsonProperty("Voice")
        private Voice mVoice;
        @GeoJsonProperty("ChangeReason")
        private ChangeReason mChangeReason;

        /**
         * 差分情報を取得します。
         *
         * @return 差分情報
         */
        @Nullable
        public Difference getDifference() {
            return mDifference;
        }

        /**
         * 音声ガイド情報を取得します。
         *
         * @return 音声ガイド情報（存在しない場合はnull）
         */
        @Nullable
        public Voice getVoice() {
            return mVoice;
        }

        /**
         * ChangeReasonを取得します。
         *
         * @return 再探索の要因
         */
        @Nullable
        public ChangeReason getChangeReason() {
            return mChangeReason;
        }

        /**
         * 再探索の音声ガイド用データクラスです。
         */
        public static class Voice {
            @GeoJsonProperty("Phrase")
            private List<Phrase> mPhraseList;

            /**
             * 音声テキストを含むデータフレーズリストを取得します。
             *
             * @return 再探索の音声データリスト
             */
            @NonNull
            public List<NTTtsPhraseData> getPhraseDataList() {
                // An absent mPhraseList yields an empty list. The result
                // keeps input order, with one entry per phrase.
                if (mPhraseList == null) {
                    return new ArrayList<>();
                }
                // Sized to the phrase count because exactly one entry is added per phrase, whether
                // or not the phrase has a location.
                ArrayList<NTTtsPhraseData> phraseDataList = new ArrayList<>(mPhraseList.size());
                for (Phrase phrase : mPhraseList) {
                    // getLocation returns null both when the phrase has no Location and when its
                    // latitude or longitude is the -1 sentinel, so either case takes the else
                    // branch.
                    if (phrase.getLocation() != null) {
                        int latitudeMs = phrase.getLocation().getLatitudeMillSec();
                        int longitudeMs = phrase.getLocation().getLongitudeMillSec();
                        // TOKYO is the default when a location exists but no datum is given; e.g.
                        // a phrase at a valid point with no Datum key is passed on with TOKYO.
                        NTDatum datum = NTDatum.TOKYO;
                        if (phrase.getLocationDatum() != null) {
                            datum = phrase.getLocationDatum();
                        }
                        phraseDataList.add(new NTTtsPhraseData(phrase.getText(), latitudeMs, longitudeMs, datum));
                    } else {
                        // Phrases without a usable location still produce an entry, with 0 for
                        // both coordinates and the TOKYO datum, so their text is not dropped.
                        phraseDataList.add(new NTTtsPhraseData(phrase.getText(), 0, 0, NTDatum.TOKYO));
                    }
                }
                return phraseDataList;
            }

            /**
             * 再探索の音声地点情報データクラスです。
             */
            public static class Phrase {
                @GeoJsonProperty("Text")
                private String mText;
                @GeoJsonProperty("Location")
                private Location mLocation;

                /**
                 * ガイドを表す音声テキストを取得します。
                 *
                 * @return 音声テキスト
                 */
                @NonNull
                public String getText() {
                    return mText;
                }

                /**
                 * 音声案内地点情報を取得します。
                 *
                 * @return 音声案内地点（存在しない場合null）
                 */
                @Nullable
                public NTGeoLocation getLocation() {
                    // Delegates to Location.getGeoLocation, which can still return null for -1
                    // coordinates even when mLocation is present.
                    if (mLocation != null) {
                        return mLocation.getGeoLocation();
                    }
                    return null;
                }

                /**
                 * 音声案内地点の測地系を取得します。
                 *
                 * @return 音声案内地点の測地系（存在しない場合null）
                 */
                @Nullable
                public NTDatum getLocationDatum() {
                    if (mLocation != null) {
                        // Reads the field directly, which yields the same value as
                        // Location.getDatum; null when no datum is given.
                        return mLocation.mDatum;
                    }
                    return null;
                }
            }
        }

        /**
         * ベースルートとの差分情報
         */
        public static class Difference {
            /**
             * The three change amounts for this reroute; as plain ints they start at 0 when
             * nothing fills them.
             */
            @GeoJsonProperty("Distance")
            private int mDistance;
            @GeoJsonProperty("Time")
            private int mTime;
            @GeoJsonProperty("Tolls")
            private int mTolls;

            /** @return この再案内での変更による距離の変化量（m） */
            public int getDistance() {
                return mDistance;
            }

            /** @return この再案内での変更による所要時間の変化量（秒） */
            public int getTime() {
                return mTime;
            }

            /** @return この再案内での変更による料金の変化量（円） */
            public int getTolls() {
                return mTolls;
            }
        }

        /**
         * 再探索の要因
         */
        public static class ChangeReason {
            /**
             * Reason and factor are free-text strings, each null when absent.
             */
            @GeoJsonProperty("Reason")
            private String mReason;

            @GeoJsonProperty("Factor")
            private String mFactor;

            /**
             * 再探索の要因を取得します。 例)事故など
             *
             * @return 再探索の要因
             */
            @Nullable
            public String getReason() {
                return mReason;
            }

            /**
             * 再探索を要因とする直接的なもの。
             *
             * @return 再探索を要因とする直接的なもの。 例)プローブ情報
             */
            @Nullable
            public String getFactor() {
                return mFactor;
            }
        }
    }

    /**
     * 迂回理由
     */
    public static class DetourReason {
        @GeoJsonProperty("Name")
        private StreetName mStreetName;
        @GeoJsonProperty("RoadType")
        private RoadType mRoadType;
        @GeoJsonProperty("Regulation")
        private Regulation mRegulation;

        /**
         * 道路の種類を取得します。一般道、有料道路など
         *
         * @return 道路の種類
         */
        @NonNull
        public RoadType getRoadType() {
            // Falls back to UNKNOWN so callers never receive null for the road type.
            return mRoadType == null ? RoadType.UNKNOWN : mRoadType;
        }

        /**
         * 道路名（正式名称と俗称）を取得します。
         *
         * @return 道路名
         */
        @NonNull
        public StreetName getStreetName() {
            // Returned as stored, with no fallback value like the one getRoadType applies.
            return mStreetName;
        }

        /**
         * 道路の規制情報を取得します
         *
         * @return 道路の規制情報
         */
        @NonNull
        public Regulation getRegulation() {
            return mRegulation;
        }

        /**
         * 道路の種類
         */
        public enum RoadType {
            /** 不明 */
            UNKNOWN(0),
            /** 一般道路 */
            GENERAL(1),
            /** 有料道路 */
            EXPRESSWAY(2),
            ;
            private int mValue;

            RoadType(int value) {
                mValue = value;
            }
        }

        /**
         * 道路の規制情報
         */
        public static class Regulation {
            @GeoJsonProperty("Type")
            private RegulationType mType;
            @GeoJsonProperty("Cause")
            private CauseType mCause;
            @GeoJsonProperty("Location")
            private Location mLocation;

            /**
             * 規制種別を取得します
             *
             * @return 規制種別
             */
            @NonNull
            public RegulationType getType() {
                // A missing regulation type is reported as UNKNOWN, the constant for having no
                // regulation information.
                return mType == null ? RegulationType.UNKNOWN : mType;
            }

            /**
             * 規制の原因を取得します
             *
             * @return 規制の原因
             */
            @NonNull
            public CauseType getCause() {
                // A missing cause is reported as NONE instead of null.
                return mCause == null ? CauseType.NONE : mCause;
            }

            /**
             * 規制の地点を取得します
             *
             * @return 規制の地点
             */
            @Nullable
            public NTGeoLocation getLocation() {
                // Same null rules as Phrase.getLocation: null without a Location, and null again
                // when either coordinate is -1.
                if (mLocation != null) {
                    return mLocation.getGeoLocation();
                }
                return null;
            }

            /**
             * 規制の地点の測地系を取得します。
             *
             * @return 規制の地点の測地系
             */
            @Nullable
            public NTDatum getLocationDatum() {
                // Null both when there is no Location and when the Location carries no datum.
                if (mLocation != null) {
                    return mLocation.getDatum();
                }
                return null;
            }

            /**
             * 規制種別
             */
            public enum RegulationType {
                /** 規制情報なし */
                UNKNOWN(0),
                /** 通行止め */
                CLOSED(1),
                /** 入口規制 */
                CLOSED_ON_RAMP(2),
                /** 出口規制 */
                CLOSED_OFF_RAMP(3),
                /** 車種規制 */
                CAR_TYPE_CLOSED(4),
                ;
                private int mValue;

                RegulationType(int value) {
                    mValue = value;
                }
            }

            /**
             * 規制の原因
             */
            public enum CauseType {
                /** 不明 */
                NONE(0),
                /** 事故 */
                ACCIDENT(1),
                /** 火災 */
                FIRE(2),
                /** 故障車 */
                DISABLED_CAR(3),
                /** 障害物 */
                OBSTACLE(4),
                /** 工事 */
                CONSTRUCTION(5),
                /** 作業 */
                OPERATION(6),
                /** イベント */
                EVENT(7),
                /** 天候 */
                WEATHER(8),
                /** 災害 */
                DISASTER(9),
                /** その他 */
                OTHERS(10),
                ;
                private int mValue;

                CauseType(int value) {
                    mValue = value;
                }
            }
        }
    }

    /**
     * 地点情報
     */
    public static class Location {
        /**
         * -1 stands for a coordinate that was not supplied; getGeoLocation checks both fields for
         * it.
         */
        @GeoJsonProperty("Latitude")
        private int mLatitude = -1;
        @GeoJsonProperty("Longitude")
        private int mLongitude = -1;
        /**
         * May be null; Phrase and Regulation pass it through as the location's datum, and
         * Voice.getPhraseDataList replaces null with TOKYO.
         */
        @GeoJsonProperty("Datum")
        private NTDatum mDatum;

        /**
         * 地点情報を取得します。
         *
         * @return 地点情報
         */
        @Nullable
        private NTGeoLocation getGeoLocation() {
            // Either coordinate at -1 means there is no location; e.g. latitude 128000 with
            // longitude -1 gives null, not a half-filled point.
            if (mLatitude == -1 || mLongitude == -1) {
                return null;
            }
            // Builds a new NTGeoLocation on every call without applying mDatum; callers read the
            // datum separately through getDatum.
            return new NTGeoLocation(mLatitude, mLongitude);
        }

        /**
         * 緯度を取得します。
         *
         * @return 緯度
         */
        public int getLatitude() {
            return mLatitude;
        }

        /**
         * 経度を取得します。
         *
         * @return 経度
         */
        public int getLongitude() {
            return mLongitude;
        }

        /**
         * 緯度経度の測地系を取得します。
         *
         * @return 緯度経度の測地系
         */
        @Nullable
        public NTDatum getDatum() {
            return mDatum;
        }
    }

    /**
     * ガイドで使用する道路のリストを取得します
     *
     * @return 道路のリスト
     */
    @Nullable
    public List<StreetInfo> getStreetInfoList() {
        // Returned as stored: null when the key was absent, and an empty list stays empty rather
        // than becoming null.
        return mStreetInfoList;
    }

    /**
     * 再探索情報を取得します。
     *
     * @return 再探索情報
     */
    @Nullable
    public RerouteInfo getReroute() {
        return mReroute;
    }

    /**
     * 迂回理由を取得します。
     *
     * @return 迂回理由リスト
     */
    @Nullable
    public List<DetourReason> getDetourReasonList() {
        // Returned as stored, so it can be null or empty, and the getters on its entries supply
        // defaults for missing types.
        return mDetourReasonList;
    }
}
