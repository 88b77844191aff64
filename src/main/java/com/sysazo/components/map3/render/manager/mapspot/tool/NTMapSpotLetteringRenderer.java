/*
 * Turns the view-based parts of a pending lettering task into bitmaps and packs them, with the
 * style info, into a lettering objects data set. addRendererTask fills a single task slot and
 * createMapSpotLetteringTask empties it, and every method that touches the slot is synchronized on
 * this renderer. Views are drawn off screen one at a time: each is attached to a reused
 * FrameLayout, measured, laid out and drawn into a new ARGB_8888 bitmap, then detached.
 */
package com.sysazo.components.map3.render.manager.mapspot.tool;

import traffic.regulation.LabelAnchor;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringLabelStyle;
import com.sysazo.components.map3.render.manager.mapspot.NTMapSpotLetteringStyleInfo;
import com.sysazo.components.map3.render.manager.mapspot.data.NTMapSpotData;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObject;
import com.sysazo.components.map3.render.manager.mapspot.type.NTMapSpotLetteringObjectsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * マップスポット文字ラベルのViewをBitmapへ変換するクラス.
 */
public class NTMapSpotLetteringRenderer {

    /**
     * Reused as the temporary parent for each rendered view, and replaced when a view comes from a
     * different Context.
     */
    private FrameLayout mFrameLayout;
    /**
     * Holds at most one task; null means the slot is free.
     */
    private NTMapSpotLetteringRendererTask mRendererTask = null;
    /**
     * This one canvas is pointed at each new bitmap before drawing.
     */
    private Canvas mCanvas = new Canvas();

    /**
     * 文字ラベルタスクを設定する.
     *
     * @param task 文字ラベルタスク
     * @return 設定に成功した場合はtrue, 失敗した場合はfalse
     */
    public synchronized boolean addRendererTask(NTMapSpotLetteringRendererTask task) {
        // An occupied slot is not overwritten; the caller gets false and has to retry after the
        // current task has been consumed.
        if (mRendererTask != null) {
            return false;
        }
        mRendererTask = task;
        return true;
    }

    /**
     * 文字ラベルタスクを元にオブジェクトを生成する.
     *
     * @param requestId リクエストID
     * @return 文字ラベルオブジェクトデータ, タスクが無い場合はnull
     */
    public synchronized NTMapSpotLetteringObjectsData createMapSpotLetteringTask(long requestId) {
        if (mRendererTask == null) {
            return null;
        }

        List<NTMapSpotLetteringObject> objectList = new ArrayList<>(mRendererTask.getMapSpotList().size());

        for (NTMapSpotData mapSpot : mRendererTask.getMapSpotList()) {
            // A spot without style info produces no object, and that includes spots for which the
            // mapper returned null.
            NTMapSpotLetteringStyleInfo styleInfo = mRendererTask.getStyleInfoMap().get(mapSpot);
            if (styleInfo == null) {
                continue;
            }

            Map<LabelAnchor, Bitmap> viewBitmapMap = new HashMap<>();
            // Only anchors whose label comes from a View are drawn here; icon-resource labels are
            // loaded as textures later. A View that measures to zero width or height gives a null
            // bitmap, which is still stored under its anchor.
            for (LabelAnchor anchor : LabelAnchor.values()) {
                NTMapSpotLetteringLabelStyle labelStyle = styleInfo.getLabelStyle(anchor);
                if (labelStyle != null && labelStyle.getLabelSource() == NTMapSpotLetteringLabelStyle.LabelSource.VIEW) {
                    Bitmap bitmap = createViewBitmap(labelStyle.getIconView());
                    viewBitmapMap.put(anchor, bitmap);
                }
            }

            NTMapSpotLetteringObject object = new NTMapSpotLetteringObject(mapSpot, styleInfo, viewBitmapMap);
            objectList.add(object);
        }

        NTMapSpotLetteringObjectsData data = new NTMapSpotLetteringObjectsData(requestId, mRendererTask.getMesh(), objectList);

        // Clearing the slot lets the next addRendererTask succeed and makes hasRendererTask report
        // false.
        mRendererTask = null;

        return data;
    }

    private Bitmap createViewBitmap(View view) {
        if (view == null) {
            return null;
        }

        if (mFrameLayout == null || mFrameLayout.getContext() != view.getContext()) {
            mFrameLayout = new FrameLayout(view.getContext());
        }

        // The view must not already have a parent, or addView throws; removing it afterwards lets
        // the same view be rendered again later.
        mFrameLayout.addView(view);
        // UNSPECIFIED lets the view take its natural size, so for example a view that wants 120x40
        // gives a 120x40 bitmap.
        int unspecifiedSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mFrameLayout.measure(unspecifiedSpec, unspecifiedSpec);
        Bitmap bitmap = null;
        if (mFrameLayout.getMeasuredWidth() > 0 && mFrameLayout.getMeasuredHeight() > 0) {
            bitmap = Bitmap.createBitmap(mFrameLayout.getMeasuredWidth(), mFrameLayout.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            mCanvas.setBitmap(bitmap);
            mFrameLayout.layout(0, 0, mFrameLayout.getMeasuredWidth(), mFrameLayout.getMeasuredHeight());
            mFrameLayout.draw(mCanvas);
        }

        mFrameLayout.removeView(view);

        return bitmap;
    }

    /**
     * 現在文字ラベルタスクを含んでいるかを取得する.
     *
     * @return 含んでいる場合はtrue, 含んでいない場合はfalse
     */
    public synchronized boolean hasRendererTask() {
        return mRendererTask != null;
    }

    /**
     * メッシュに該当する文字ラベルタスクを含んでいるか.
     *
     * @param mesh メッシュ識別名
     * @return 含んでいる場合はtrue, 含んでいない場合はfalse
     */
    public synchronized boolean isWaitingRendererTask(String mesh) {
        // TextUtils.equals treats two null names as equal.
        return mRendererTask != null && TextUtils.equals(mRendererTask.getMesh(), mesh);
    }

}
