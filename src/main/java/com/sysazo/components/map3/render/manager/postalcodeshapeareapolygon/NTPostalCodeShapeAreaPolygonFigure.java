/*
 * Builds an area polygon for one postal code and keeps its code and label location. The
 * constructor hands the vertex locations, index list, fill color, line width and line color from
 * the condition to a native GL builder. It stores the builder's geo rect and built polygon in
 * inherited fields, sets the zoom range, and then destroys the builder. The condition is read only
 * at construction, so later changes to it do not reach an existing figure.
 */
package com.sysazo.components.map3.render.manager.postalcodeshapeareapolygon;

import android.content.Context;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.map3.render.layer.postalcodeareapolygon.PostalCodeAreaPolygon;
import com.sysazo.components.map3.render.ndk.gl.polygon.NTNvGLPostalCodeShapeAreaPolygonBuilder;

import java.util.List;

public class NTPostalCodeShapeAreaPolygonFigure extends PostalCodeAreaPolygon {

    private String mCode;
    private NTGeoLocation mLocation;

    /**
     * コンストラクタ
     *
     * @param context   コンテキスト情報
     * @param code      地域の識別子
     * @param indices   インデックスリスト
     * @param locations 地域の座標リスト
     * @param location  画像の表示座標
     * @param condition 地域画像の取得条件
     */
    public NTPostalCodeShapeAreaPolygonFigure(Context context, String code, int[] indices, List<NTGeoLocation> locations
            , NTGeoLocation location, NTPostalCodeShapeAreaPolygonCondition condition) {
        super(context, true);
        mCode = code;
        mLocation = location;
        createNvGlPolygon(indices, locations, condition);
    }

    /**
     * The indices refer to positions in the locations list given to the same builder.
     */
    private void createNvGlPolygon(int[] indices, List<NTGeoLocation> locations
            , NTPostalCodeShapeAreaPolygonCondition condition) {
        NTNvGLPostalCodeShapeAreaPolygonBuilder builder = new NTNvGLPostalCodeShapeAreaPolygonBuilder();
        builder.addPostalCodeShapeAreaLocationList(locations);
        builder.addIndexList(indices);
        builder.setColor(condition.getPolygonColor());
        builder.setLineWidth(condition.getLineWidth());
        builder.setLineColor(condition.getPolylineColor());
        setZoomRange(condition.getZoomRange());

        // The geo rect is read from the builder before it is destroyed.
        mGeoRect = builder.getGeoRect();
        mNvGlPolygon = builder.build();

        // The builder is released once the polygon is built, and the polygon itself stays held in
        // mNvGlPolygon.
        builder.destroy();
    }

    public void destroy() {
        // Releases the native polygon built in the constructor, after which the figure has nothing
        // to draw.
        destroyGLPolygon();
    }

    /**
     * 地域画像IDを取得.
     *
     * @return 地域画像ID
     */
    public String getCode() {
        return mCode;
    }

    /**
     * 画像の表示座標を取得する.
     *
     * @return 画像の表示座標
     */
    public NTGeoLocation getLocation() {
        return mLocation;
    }

    /**
     * 画像の表示座標を設定する.
     *
     * @param location 画像の表示座標
     */
    public void setLocation(NTGeoLocation location) {
        mLocation = location;
    }
}
