/*
 * Converts a mesh's lettering objects into SpotLettering labels in time-limited batches, so
 * texture creation is spread over several calls. convertObjectToLabel resumes from a saved index
 * and builds one label per object, with a style for each anchor that has label style info, then
 * appends it to the created list. Callers repeat the call until it returns true and then read
 * getCreatedLabelList.
 */
package com.sysazo.components.map3.render.manager.mapspot.type;

import traffic.regulation.LabelAnchor;

import app.map.gl.GraphicContext;

import app.map.marker.TextureRegistry;
import app.map.marker.TextureSprite2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringAdditionStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import geometry.Vector2;

import label.LabelLayout;

import app.map.lettering2.LetteringItem;
import app.map.lettering2.LetteringStyle;
import app.map.lettering2.SpotLettering;

/**
 * 文字ラベルオブジェクトのコンテナクラス.
 */
public class NTMapSpotLetteringObjectsData {
    // 1回の変換処理で使える時間(ナノ秒)
    private static final float TEXTURE_CREATE_TIME = 3000 * 1000;

    @NonNull
    private final String mMesh;
    @NonNull
    private final List<NTMapSpotLetteringObject> mMapSpotLetteringObjectList;

    @NonNull
    private final List<SpotLettering> mMapSpotLetteringLabelList;

    /**
     * Index of the next object to convert; after each call it equals the size of the created label
     * list.
     */
    private int mCreatingIndex = 0;

    private final long mRequestId;

    /**
     * コンストラクタ.
     *
     * @param requestId リクエストID
     * @param mesh                            メッシュ名
     * @param mapSpotLetteringObjectList      マップスポット文字オブジェクトのリスト
     */
    public NTMapSpotLetteringObjectsData(long requestId, @NonNull String mesh,
                                         @NonNull List<NTMapSpotLetteringObject> mapSpotLetteringObjectList) {
        mRequestId = requestId;
        mMesh = mesh;
        mMapSpotLetteringObjectList = mapSpotLetteringObjectList;

        // Presized because each object becomes exactly one label.
        mMapSpotLetteringLabelList = new ArrayList<>(mapSpotLetteringObjectList.size());
    }

    /**
     * オブジェクトデータをラベルデータに変換する.
     *
     * @param gl           GraphicContext
     * @param context      Context
     * @param textRenderer TextureSprite2
     * @param registry     TextureRegistry
     * @return 全て変換し終わっていればtrue, まだ終わっていなければfalse
     */
    public boolean convertObjectToLabel(GraphicContext gl, Context context, TextureSprite2 textRenderer, TextureRegistry registry) {
        // Returns true at once when all objects have been converted, which is the case from the
        // start for an empty list.
        if (mCreatingIndex == mMapSpotLetteringObjectList.size()) {
            return true;
        }

        long start = System.nanoTime();
        for (int i = mCreatingIndex; i < mMapSpotLetteringObjectList.size(); i++) {
            // The budget is 3000 * 1000 ns, which is 3 ms per call. It is checked before each
            // object, so a call normally converts at least one object, and it can run past 3 ms by
            // the time the last object takes.
            if (TEXTURE_CREATE_TIME < System.nanoTime() - start) {
                return false;
            }

            // The index moves forward before conversion, so the next call resumes after this
            // object.
            mCreatingIndex++;
            NTMapSpotLetteringObject object = mMapSpotLetteringObjectList.get(i);

            LetteringStyle baseStyle = SpotLettering.defaultStyle;
            NTMapSpotData mapSpot = object.getMapSpot();
            SpotLettering labelData = new SpotLettering();
            labelData.position = new Vector2();
            labelData.fadeEnabled = true;
            labelData.enabled = true;
            // The label starts fully transparent with fading enabled, and its screen position and
            // bounds start as new empty values.
            labelData.alpha = 0.0F;
            labelData.onRoute = false;
            labelData.alongRoute = false;
            labelData.positionDirty = false;
            labelData.bounds = new RectF();
            labelData.spot = mapSpot;
            labelData.location = mapSpot.getDispCoordinate();
            labelData.styles = new HashMap<>();
            labelData.modifier = null;

            NTMapSpotLetteringStyleInfo styleInfo = object.getStyleInfo();
            for (LabelAnchor anchor : LabelAnchor.values()) {
                NTMapSpotLetteringLabelStyle labelStyle = styleInfo.getLabelStyle(anchor);
                // An anchor without a label style gets no entry in the styles map.
                if (labelStyle == null) {
                    continue;
                }

                TextureSprite2 sprite = null;
                if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.ICON_RESOURCE) {
                    sprite = new TextureSprite2(context, gl, labelStyle.getIconResource(), registry);
                } else if (labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.VIEW) {
                    Bitmap bitmap = object.getViewBitmapMap().get(anchor);
                    if (bitmap != null) {
                        sprite = new TextureSprite2(gl, bitmap);
                        // The bitmap is recycled right after the sprite is made from it, so the
                        // object's bitmap map cannot be drawn from again.
                        bitmap.recycle();
                    }
                }

                // A style is stored for the anchor even when there is no sprite, so its origin
                // point settings and child items are still kept.
                LetteringStyle style = new LetteringStyle(0);
                style.offset = new Vector2();
                style.bounds = new RectF();

                if (sprite != null) {
                    LabelLayout layout = new LabelLayout(0.0F, 0.0F);
                    style.lettering = layout;
                    layout.setSprite(sprite, LabelLayout.CameraMode.NORMAL);
                    layout.setGravity(labelStyle.getGravity());
                    PointF offset = labelStyle.getOffset();
                    PointF layoutOffset = layout.offset;
                    // The layout offset is changed, and the position recomputed, only when it
                    // differs from the style's offset.
                    if (!layoutOffset.equals(offset)) {
                        layoutOffset.x = offset.x;
                        layoutOffset.y = offset.y;
                        layout.updatePosition();
                    }
                    style.scale = labelStyle.getLabelScale();
                }

                // 原点表示
                if (labelStyle.getOriginPointEnable()) {
                    style.renderer = textRenderer;
                    style.color = labelStyle.getOriginPointColor();
                }

                if (labelStyle.getAdditionStyleList() != null) {
                    // Each child item is created from the spot's data and given the same scale as
                    // the main label.
                    ArrayList<LetteringItem> children = new ArrayList<>();
                    for (NTMapSpotLetteringAdditionStyle addition : labelStyle.getAdditionStyleList()) {
                        LetteringItem item = addition.create(context, mapSpot);
                        item.scale = labelStyle.getLabelScale();
                        children.add(item);
                    }

                    // レイヤ順に並べ替える
                    Collections.sort(children, LetteringStyle.ORDER);
                    style.children = children;
                }

                labelData.styles.put(anchor, style);
            }

            // 共通情報
            labelData.margin = styleInfo.getBoundingBoxMargin();
            labelData.zoomRange = styleInfo.getZoomRange();
            labelData.basePriority = styleInfo.getPriority();
            labelData.option = styleInfo.getGroupingOption();

            mMapSpotLetteringLabelList.add(labelData);
        }

        return true;
    }

    public long getRequestId() {
        return mRequestId;
    }

    /**
     * メッシュ名を取得する.
     *
     * @return メッシュ名
     */
    @NonNull
    public String getMesh() {
        return mMesh;
    }

    /**
     * 文字ラベルオブジェクトのリストを取得する.
     *
     * @return 文字ラベルオブジェクトのリスト
     */
    @NonNull
    public List<NTMapSpotLetteringObject> getOriginalObjectList() {
        // Returns the live list; the view bitmaps in objects that were already converted have been
        // recycled.
        return mMapSpotLetteringObjectList;
    }

    /**
     * 文字ラベルのリストを取得する.
     *
     * @return 文字ラベルのリスト
     */
    @NonNull
    public List<SpotLettering> getCreatedLabelList() {
        // Grows as conversion goes on, and is complete only after convertObjectToLabel has
        // returned true.
        return mMapSpotLetteringLabelList;
    }
}
