/*
 * Gson target for one landmark placement entry: a location, rotation, scale, appear and emphasize
 * values, a list of strings, and a bounding box made of two corner locations. The nested
 * NTLocation turns its integer lat and lon into an NTGeoLocation, and NTBBox builds either an
 * NTGeoRect or an android Rect from its min and max corners. The outer getters forward to these
 * nested objects, so getGeoLocation, getRect and getLocationRect need the JSON to have supplied
 * location and bbox, since mLocation starts null and mBBox is unset.
 */
package com.sysazo.components.map3.options.access.loader.common.value.landmark.parse;

import com.google.gson.annotations.SerializedName;

import android.graphics.Point;
import android.graphics.Rect;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;

import java.util.ArrayList;
import java.util.List;

public class NTLandmarkPlacementParseData {

    @SerializedName("location")
    private NTLocation mLocation = null;

    /**
     * Float members missing from the JSON stay at 0.
     */
    @SerializedName("rotation")
    private float mRotation = 0f;

    @SerializedName("scale")
    private float mScale = 0f;

    @SerializedName("appear")
    private float mAppear = 0f;

    @SerializedName("emphasize")
    private float mEmphasize = 0f;

    /**
     * Stays an empty list when the JSON has no available member.
     */
    @SerializedName("available")
    private List<String> mAvailable = new ArrayList<>();

    @SerializedName("bbox")
    private NTBBox mBBox;

    public class NTLocation {

        @SerializedName("lat")
        private int mLat;

        @SerializedName("lon")
        private int mLon;

        private NTLocation() {
            super();
        }

        public NTGeoLocation getGeoLocation() {
            // Passes lat first and lon second; a new object is built on every call.
            return new NTGeoLocation(mLat, mLon);
        }
    }

    public class NTBBox {

        @SerializedName("max")
        private NTLocation mMaxLoc;

        @SerializedName("min")
        private NTLocation mMinLoc;

        private NTBBox() {
            super();
        }

        /**
         * NTBBoxをNTGeoRectに変換します.
         *
         * @return 緯度経度のNTGeoRect
         */
        public NTGeoRect getBBox() {
            final Point min = getMinLocation();
            final Point max = getMaxLocation();

            // Passes each corner's y before its x, min corner first, whereas getBBoxWithRect below
            // passes x before y.
            return new NTGeoRect(min.y, min.x, max.y, max.x);
        }

        /**
         * NTBBoxをRectに変換します.
         *
         * @return Rect
         */
        public Rect getBBoxWithRect() {
            final Point min = getMinLocation();
            final Point max = getMaxLocation();

            // Rect takes left, top, right, bottom, so the min corner supplies left and top and the
            // max corner supplies right and bottom.
            return new Rect(min.x, min.y, max.x, max.y);
        }

        /**
         * NTBBoxのmMaxLocをNTGeoLocationに変換します.
         *
         * @return NTGeoLocation
         */
        public NTGeoLocation getMaxLocation() {
            return mMaxLoc.getGeoLocation();
        }

        /**
         * NTBBoxのmMinLocをNTGeoLocationに変換します.
         *
         * @return NTGeoLocation
         */
        public NTGeoLocation getMinLocation() {
            return mMinLoc.getGeoLocation();
        }
    }

    /**
     * メタ情報の位置情報をNTGeoLocationで取得します.
     *
     * @return NTGeoLocation
     */
    public NTGeoLocation getGeoLocation() {
        return mLocation.getGeoLocation();
    }

    /**
     * メタ情報の回転情報を取得します.
     *
     * @return 回転値(Float値)
     */
    public float getRotation() {
        return mRotation;
    }

    /**
     * メタ情報からスケール値を取得します.
     *
     * @return スケール
     */
    public float getScale() {
        return mScale;
    }

    /**
     * メタ情報から出現スケール値を取得します.
     *
     * @return 出現スケール
     */
    public float getAppear() {
        return mAppear;
    }

    /**
     * メタ情報の強調スケール値を取得します.
     *
     * @return 強調スケール
     */
    public float getEmphasize() {
        return mEmphasize;
    }

    public List<String> getAvailableList() {
        return mAvailable;
    }

    /**
     * メタ情報のBBox情報をRectに変換します.
     *
     * @return Rect
     */
    public Rect getRect() {
        return mBBox.getBBoxWithRect();
    }

    /**
     * メタ情報のBBox情報を緯度経度の座標に変換します.
     *
     * @return 緯度経度座標のNTGeoRect
     */
    public NTGeoRect getLocationRect() {
        return mBBox.getBBox();
    }
}
