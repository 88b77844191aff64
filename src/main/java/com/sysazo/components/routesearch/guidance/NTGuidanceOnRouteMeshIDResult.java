/*
 * Holds one guidance mesh position (latitude, longitude and mesh ID) as three ints that start at
 * INVALID_ONROUTEMESHID_RESULT (-1). Callers fill the fields through the setters, test them with
 * isValid(), and return them to the unset state with claerResult().
 */
package com.sysazo.components.routesearch.guidance;

/**
 * 案内経路上メッシュ位置を保持します。
 *
 */
public class NTGuidanceOnRouteMeshIDResult {

    /** 無効な案内経路上メッシュ位置を定義します。 */
    public static final int INVALID_ONROUTEMESHID_RESULT = -1;

    /** 緯度 */
    private int mLatitude = NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT;
    /** 経度 */
    private int mLongitude = NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT;
    /** メッシュID */
    private int mMesh = NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT;

    /**
     * 案内経路上メッシュ位置をクリア。
     *
     */
    public void claerResult() {
        // All three fields go back to -1, so isValid() returns false until all of them are set
        // again.
        mLatitude = NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT;
        mLongitude = NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT;
        mMesh = NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT;
    }

    /**
     * 緯度を取得。
     *
     * @return 緯度
     * @see #setLatitude
     */
    public int getLatitude() {
        return mLatitude;
    }

    /**
     * 経度を取得。
     *
     * @return 経度
     * @see #setLongitude
     */
    public int getLongitude() {
        return mLongitude;
    }

    /**
     * メッシュIDを取得。
     *
     * @return メッシュID
     * @see #setMesh
     */
    public int getMesh() {
        return mMesh;
    }

    /**
     * 有効な案内経路上メッシュ位置であるか調べる。
     *
     * @return 有効なら<code>true</code>、無効なら<code>false</code>
     */
    public boolean isValid() {
        // Any field equal to -1 makes the whole position invalid. For example, mesh 533945 with
        // latitude -1 gives false. A genuine value of -1 cannot be told apart from unset.
        if (NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT == mMesh) {
            return false;
        } else if (NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT == mLatitude) {
            return false;
        } else if (NTGuidanceOnRouteMeshIDResult.INVALID_ONROUTEMESHID_RESULT == mLongitude) {
            return false;
        }
        return true;
    }

    /**
     * 緯度を設定。
     *
     * @param latitude
     *            緯度
     * @see #getLatitude
     */
    public void setLatitude(int latitude) {
        mLatitude = latitude;
    }

    /**
     * 経度を設定。
     *
     * @param longitude
     *            経度
     * @see #getLongitude
     */
    public void setLongitude(int longitude) {
        mLongitude = longitude;
    }

    /**
     * メッシュＩＤを設定。
     *
     * @param mesh
     *            メッシュID
     * @see #getMesh
     */
    public void setMesh(int mesh) {
        mMesh = mesh;
    }

}
