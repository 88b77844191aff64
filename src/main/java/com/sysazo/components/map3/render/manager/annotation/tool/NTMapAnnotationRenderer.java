/*
 * Turns one pending render task into per-region annotation objects. A caller places a task with
 * addRendererTask, which allows only one at a time. createAnnotationTask then walks the task's
 * region map, asks the listener for each region's current and draw palettes, and builds note
 * groups, marks and one-way objects, consuming the task. Note text and mark text are drawn into
 * Bitmaps with Android Paint and Canvas. Icons and one-way decorations carry an icon position and
 * the current palette's image cell size instead. The public task methods lock this renderer, and
 * the builders take the same reentrant lock again around each palette read.
 */
package com.sysazo.components.map3.render.manager.annotation.tool;

import app.map.marker.BitmapUtils;

import map.annotation.AnnotationGroup;
import map.annotation.BitmapAnnotation;
import map.annotation.BitmapIconAnnotation;
import map.annotation.PointAnnotation;
import map.annotation.RegionPointAnnotation;

import map.geometry.MeshKey;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.sysazo.components.map3.options.access.loader.common.value.annotation.NTMapAnnotationMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationDecoration;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationMark;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNote;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationNoteGroup;
import com.sysazo.components.map3.options.access.loader.common.value.annotation.parse.NTMapAnnotationRootData;
import com.sysazo.components.map3.options.access.loader.common.value.common.type.NTMapRegion;
import com.sysazo.components.map3.render.manager.annotation.type.NTMapAnnotationObjects;
import com.sysazo.components.map3.render.manager.annotation.type.NTMapAnnotationObjectsData;
import com.sysazo.components.map3.render.ndk.NTNvMesh;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteIconPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMarkPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteMatPaint;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class NTMapAnnotationRenderer {

    /**
     * createAnnotationTask calls this without a null check for any non-empty region, so it must be
     * set before a task is processed.
     */
    private NTMapAnnotationRendererListener mListener;

    /**
     * Passed to the draw palette when text note paints are looked up. It starts at 1.0 and changes
     * only through changeStringRatio.
     */
    private float mRatio = 1.0f;

    /**
     * The single pending task. Non-null means the slot is taken. createAnnotationTask and destroy
     * clear it.
     */
    private NTMapAnnotationRendererTask mRendererTask = null;

    private Typeface mExternalCharTypeface;

    private static final int INVALID_ICON_POS = 0xffff;
    private static final int MINUS_ICON_POS = -1;

    /**
     * Returns true when the position must be skipped: either coordinate equals INVALID_ICON_POS or
     * is at most -1. For example, (5, 0xffff) and (-1, 3) return true, while (0, 0) returns false.
     */
    private boolean checkIconPos(Point iconPos) {
        if (iconPos.x == INVALID_ICON_POS || iconPos.y == INVALID_ICON_POS
                || iconPos.x <= MINUS_ICON_POS || iconPos.y <= MINUS_ICON_POS) {
            return true;
        }
        return false;
    }

    /**
     * Builds one bitmap annotation per mark that has a valid paint and a usable icon position.
     * Null or empty input returns a new empty list. A missing palette returns an empty list and
     * drops any marks already built.
     */
    private List<BitmapAnnotation> createMarkAnnotationObjectList(List<NTMapAnnotationMark> coastList,
                                                                  NTMapRegion region, INTNvPalette nowPalette, INTNvPalette nextPalette) {

        if (coastList == null || coastList.isEmpty()) {
            return new ArrayList<>();
        }

        List<BitmapAnnotation> bitmapAnnotationList = new LinkedList<>();

        for (NTMapAnnotationMark coast : coastList) {
            synchronized (this) {
                if (nowPalette == null
                        || nextPalette == null) {
                    return new ArrayList<>();
                }

                // The paint comes from the draw palette by the mark's code. The cell size below
                // comes from the current palette's mark image.
                NTNvPaletteMarkPaint markPaint = nextPalette.getMarkPaint(coast.getNtjCode());
                if (!markPaint.isValid()) {
                    continue;
                }

                // iconPos が設定されていない場合は対象外.
                if (checkIconPos(markPaint.getIconPos())) {
                    continue;
                }

                BitmapAnnotation.Builder builder = new BitmapAnnotation.Builder();

                builder.bitmap = createMarkTextBitmap(markPaint, coast.getAppearance());

                markPaint.getOffset();

                builder.anchor = markPaint.getIconPos();
                // offsetX and offsetY receive the width and height of one cell of the current
                // palette's mark image.
                builder.offsetX = nowPalette.getMarkImage().getOneWidth();
                builder.offsetY = nowPalette.getMarkImage().getOneHeight();
                builder.radius = markPaint.getScale();
                builder.region = region;
                builder.annotation = coast;

                BitmapAnnotation bitmapAnnotation = new BitmapAnnotation(builder);
                // contains depends on BitmapAnnotation.equals and scans the whole list, so the
                // duplicate check grows linearly with each mark added.
                if (bitmapAnnotationList.contains(bitmapAnnotation)) {
                    // 重複している場合.
                    continue;
                }
                bitmapAnnotationList.add(bitmapAnnotation);
            }
        }

        return bitmapAnnotationList;
    }

    /**
     * Sizes the bitmap from the font metrics: height = ceil(bottom - top) and width =
     * ceil(measureText). For example, top -20.3 and bottom 5.1 give a height of 26. Empty text
     * measures 0 wide, and Bitmap.createBitmap rejects a zero width.
     */
    private Bitmap createMarkTextBitmap(NTNvPaletteMarkPaint markPaint, String text) {
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(markPaint.getFontSize());
        paint.setColor(markPaint.getColor());

        Canvas canvas = new Canvas();


        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        int height = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
        int width = (int) Math.ceil(paint.measureText(text));

        Bitmap bitmap = Bitmap.createBitmap(width, height, BitmapUtils.CONFIG);

        canvas.setBitmap(bitmap);

        // The baseline sits at the font size rather than at -top, so glyph parts that extend above
        // that height may be clipped.
        canvas.drawText(text, 0, markPaint.getFontSize(), paint);
        return bitmap;
    }

    /**
     * Produces one AnnotationGroup for every note group in order, including groups whose note list
     * is null or empty. Those groups keep the AnnotationGroup defaults for both item lists. Notes
     * of type "text" become bitmap icon annotations, notes of type "icon" become point
     * annotations, and any other type is ignored. A null type throws a NullPointerException.
     */
    private List<AnnotationGroup> createNoteAnnotationObjectList(int meshScale, List<NTMapAnnotationNoteGroup> noteGroupList,
                                                                 NTMapRegion region, INTNvPalette nowPalette, INTNvPalette nextPalette) {

        if (noteGroupList == null || noteGroupList.isEmpty()) {
            return new ArrayList<>();
        }

        List<AnnotationGroup> annotationGroup = new LinkedList<>();

        for (NTMapAnnotationNoteGroup noteGroup : noteGroupList) {
            AnnotationGroup annotationGroups = new AnnotationGroup();
            noteGroup.getGroupingId();
            List<NTMapAnnotationNote> groupList = noteGroup.getGroupList();

            // 空のグループもそのまま追加する.
            if (groupList != null && !groupList.isEmpty()) {

                List<BitmapIconAnnotation> bitmapIconAnnotationList = new LinkedList<>();
                List<PointAnnotation> pointAnnotationList = new LinkedList<>();
                for (NTMapAnnotationNote note : groupList) {

                    // 文字列の場合.
                    if (note.getType().equals("text")) {
                        long ntjCode = note.getNtjCode();
                        synchronized (this) {

                            // パレットが無い場合は空のリストを返す.
                            if (nowPalette == null
                                    || nextPalette == null) {
                                // Returning here discards every group built so far, so the caller
                                // receives an empty list.
                                return new ArrayList<>();
                            }

                            // The ratio and typeface are read under the lock, so a concurrent
                            // changeStringRatio applies either to the whole paint lookup or not at
                            // all.
                            NTNvPaletteAnnotationPaint paint = nextPalette.getAnnotationPaint(ntjCode, mRatio, getExternalCharTypeface(meshScale));
                            if (!paint.isValid()) {
                                continue;
                            }

                            // The mat paint uses the same code. When it is valid, the text is
                            // drawn on a padded mat in createTextMatBitmap.
                            NTNvPaletteMatPaint matPaint = nextPalette.getMatPaint(note.getNtjCode());
                            BitmapIconAnnotation.Builder builder = new BitmapIconAnnotation.Builder();

                            builder.icon = createTextBitmap(paint, matPaint, note);
                            builder.anchor = paint.getOffset();
                            builder.width = paint.getOrigin();
                            builder.height = paint.isBullet();
                            builder.flipX = paint.isForce();
                            builder.annotation = note;

                            BitmapIconAnnotation bitmapIconAnnotation = new BitmapIconAnnotation(builder);
                            bitmapIconAnnotationList.add(bitmapIconAnnotation);
                        }

                    } else if (note.getType().equals("icon")) {

                        // アイコンの場合.
                        synchronized (this) {
                            if (nextPalette == null) {
                                return new ArrayList<>();
                            }
                            NTNvPaletteIconPaint iconPaint = nextPalette.getIconPaint(note.getNtjCode());
                            if (!iconPaint.isValid()) {
                                continue;
                            }

                            // iconPos が設定されていない場合は対象外.
                            if (checkIconPos(iconPaint.getIconPos())) {
                                continue;
                            }

                            // Icons also need a positive scale, a check the mark and one-way
                            // builders do not make.
                            if (iconPaint.getScale() <= 0.0f) {
                                continue;
                            }

                            PointAnnotation.Builder builder = new PointAnnotation.Builder();

                            iconPaint.getOffset();
                            builder.anchor = iconPaint.getIconPos();
                            builder.offsetX = nowPalette.getSymbolImage().getOneWidth();
                            builder.offsetY = nowPalette.getSymbolImage().getOneHeight();
                            builder.radius = iconPaint.getScale();
                            builder.region = region;
                            builder.annotation = note;

                            PointAnnotation pointAnnotation = new PointAnnotation(builder);
                            pointAnnotationList.add(pointAnnotation);
                        }
                    }
                }

                // Text bitmaps and icon points are kept in separate lists, and each list keeps the
                // order of the group's notes.
                annotationGroups.bitmapItems = bitmapIconAnnotationList;
                annotationGroups.pointItems = pointAnnotationList;
            }
            annotationGroup.add(annotationGroups);

        }

        return annotationGroup;
    }

    /**
     * Creates one region point annotation per decoration that has a valid paint and a usable icon
     * position. The decoration's paint comes from the draw palette's icon paints, and offsetX from
     * the current palette's symbol image cell width. The null, empty and missing-palette cases
     * return empty lists, as in the mark builder.
     */
    private List<RegionPointAnnotation> createOneWayAnnotationObjectList(List<NTMapAnnotationDecoration> decorationList,
                                                                         NTMapRegion region, INTNvPalette nowPalette, INTNvPalette nextPalette) {

        if (decorationList == null || decorationList.isEmpty()) {
            return new ArrayList<>();
        }

        List<RegionPointAnnotation> oneWayItemList = new LinkedList<>();

        for (NTMapAnnotationDecoration decoration : decorationList) {
            synchronized (this) {
                if (nowPalette == null
                        || nextPalette == null) {
                    return new ArrayList<>();
                }

                NTNvPaletteIconPaint decorationPaint = nextPalette.getIconPaint(decoration.getNtjCode());

                if (!decorationPaint.isValid()) {
                    continue;
                }

                // iconPos が設定されていない場合は対象外.
                if (checkIconPos(decorationPaint.getIconPos())) {
                    continue;
                }

                RegionPointAnnotation.Builder builder = new RegionPointAnnotation.Builder();
                decorationPaint.getOffset();
                builder.anchor = decorationPaint.getIconPos();
                builder.offsetX = nowPalette.getSymbolImage().getOneWidth();
                nowPalette.getSymbolImage().getOneHeight();
                decorationPaint.getScale();
                builder.region = region;
                builder.annotation = decoration;


                RegionPointAnnotation regionPointAnnotation = new RegionPointAnnotation(builder);
                oneWayItemList.add(regionPointAnnotation);

            }
        }
        return oneWayItemList;
    }

    /**
     * A valid mat paint always routes to the mat path, which draws horizontally whatever isHorizon
     * returns. Otherwise the horizontal or vertical measure and draw pair is used, with sizes
     * rounded by Math.round: 10.4 gives 10 and 10.5 gives 11.
     */
    private Bitmap createTextBitmap(NTNvPaletteAnnotationPaint paint, NTNvPaletteMatPaint matPaint, NTMapAnnotationNote note) {
        String text = note.getAppearance();
        if (matPaint.isValid()) {
            return createTextMatBitmap(paint, matPaint, text);
        }

        Bitmap bitmap;
        Canvas canvas = new Canvas();

        if (note.isHorizon()) {
            float width = paint.getDrawWidth(text);
            float height = paint.getDrawHeight(text);
            bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height), BitmapUtils.CONFIG);
            canvas.setBitmap(bitmap);
            paint.drawText(canvas, text, 0, 0);
        } else {
            float width = paint.getDrawVirticalWidth(text);
            float height = paint.getDrawVirticalHeight(text);
            bitmap = Bitmap.createBitmap(Math.round(width), Math.round(height), BitmapUtils.CONFIG);
            canvas.setBitmap(bitmap);
            paint.drawVirticalText(canvas, text, 0, 0);
        }
        return bitmap;
    }

    /**
     * Adds the padding on each side, then truncates with an int cast instead of rounding. For
     * example, text measuring 40.7×12 with padding 3 becomes a 46×18 bitmap. The mat fills the
     * full padded area, and the text starts at (padding, padding).
     */
    private Bitmap createTextMatBitmap(NTNvPaletteAnnotationPaint paint, NTNvPaletteMatPaint matPaint, String text) {

        float width = paint.getDrawWidth(text);
        float height = paint.getDrawHeight(text);

        int padding = matPaint.getPadding();
        width += padding * 2;
        height += padding * 2;

        Bitmap bitmap = Bitmap.createBitmap((int) width, (int) height, BitmapUtils.CONFIG);

        Canvas canvas = new Canvas();
        canvas.setBitmap(bitmap);

        matPaint.draw(canvas, 0, 0, width, height);

        paint.drawText(canvas, text, padding, padding);


        return bitmap;
    }

    /**
     * The external typeface is used only when it is set and the mesh scale is exactly 4. Every
     * other case passes null to the paint lookup.
     */
    private Typeface getExternalCharTypeface(int meshScale) {
        return mExternalCharTypeface != null && meshScale == 4 ? mExternalCharTypeface : null;
    }

    /**
     * The slot holds one task. While a task is pending, the new one is refused with false and the
     * caller must offer it again after the slot is cleared.
     */
    public synchronized boolean addRendererTask(NTMapAnnotationRendererTask task) {
        if (mRendererTask != null) {
            return false;
        }
        mRendererTask = task;
        return true;
    }

    /**
     * Affects only text paints looked up later. Bitmaps already created keep their old size.
     */
    public synchronized void changeStringRatio(float ratio) {
        mRatio = ratio;
    }

    /**
     * Returns null when no task is pending, which is different from an empty list. The mesh code
     * of the palette level is converted by NTNvMesh.getScale, and that scale only decides whether
     * the external typeface is used.
     */
    public synchronized List<NTMapAnnotationObjectsData> createAnnotationTask(long currentTime) {
        if (mRendererTask == null) {
            return null;
        }

        String scaleName = mRendererTask.getMeshPaletteLevel().meshCode;

        List<NTMapAnnotationObjectsData> list = new ArrayList<>();

        Set<Map.Entry<NTMapRegion, NTMapAnnotationMainInfo>> entrySet = mRendererTask.getMainInfoGroup().getAnnotationMainInfoMap().entrySet();
        for (Map.Entry<NTMapRegion, NTMapAnnotationMainInfo> entry : entrySet) {
            NTMapRegion region = entry.getKey();

            // An empty region adds one result with empty lists and stops the loop, so regions
            // after it in the entry set's iteration order produce nothing. The task is still
            // consumed below.
            if (region.isEmpty()) {
                // 空の領域があれば、空のオブジェクトを追加して終了.
                NTMapAnnotationObjects objects = new NTMapAnnotationObjects();
                objects.setNoteList(new ArrayList<>());
                objects.setMarkList(new ArrayList<>());
                objects.setOneWayList(new ArrayList<>());
                list.add(new NTMapAnnotationObjectsData(currentTime, objects, mRendererTask.getMeshPaletteLevel(), region));
                break;
            }

            // A region that lacks either palette is skipped and gets no entry in the returned
            // list.
            INTNvPalette nowPalette = mListener.getCurrentPalette(region);
            INTNvPalette nextPalette = mListener.getDrawPalette(region);
            if (nowPalette == null
                    || nextPalette == null) {
                continue;
            }

            // レイヤ情報を更新.
            nextPalette.updateLayer(mRendererTask.getMeshScale(), mRendererTask.getMeshZoom());

            NTMapAnnotationRootData rootData = entry.getValue().getAnnotationRoot();
            NTMapAnnotationObjects objects = new NTMapAnnotationObjects();
            objects.setNoteList(createNoteAnnotationObjectList(NTNvMesh.getScale(scaleName), rootData.getNoteList(), region, nowPalette, nextPalette));
            objects.setMarkList(createMarkAnnotationObjectList(rootData.getMarkList(), region, nowPalette, nextPalette));
            objects.setOneWayList(createOneWayAnnotationObjectList(rootData.getDecorationList(), region, nowPalette, nextPalette));
            list.add(new NTMapAnnotationObjectsData(currentTime, objects, mRendererTask.getMeshPaletteLevel(), region));
        }

        // The task is cleared even when regions were skipped, so those regions are not retried
        // from this task.
        mRendererTask = null;
        return list;
    }

    public synchronized boolean hasRendererTask() {
        return mRendererTask != null;
    }

    /**
     * Matches only the pending task's palette level, using MeshKey.equals. Returns false when no
     * task is pending.
     */
    public synchronized boolean isWaitingRendererTask(MeshKey level) {
        if (mRendererTask == null) {
            return false;
        }
        return mRendererTask.getMeshPaletteLevel().equals(level);
    }

    /**
     * Drops only the pending task. The listener, ratio and typeface stay set.
     */
    public synchronized void destroy() {
        mRendererTask = null;
    }

    public void setExternalCharTypeface(Typeface externalCharTypeface) {
        mExternalCharTypeface = externalCharTypeface;
    }

    public void setListener(NTMapAnnotationRendererListener listener) {
        mListener = listener;
    }

    /**
     * The current palette supplies the image cell sizes. The draw palette receives updateLayer and
     * supplies every paint.
     */
    public interface NTMapAnnotationRendererListener {

        INTNvPalette getCurrentPalette(NTMapRegion region);

        INTNvPalette getDrawPalette(NTMapRegion region);
    }
}
