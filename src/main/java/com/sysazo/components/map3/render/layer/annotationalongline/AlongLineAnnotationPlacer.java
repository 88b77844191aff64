/*
 * Lays a map annotation's main name and sub name out along one or more polylines, either bent
 * glyph by glyph or as one image. The constructor parses candidate point indices from the data's
 * JSON and works out a bounding rect and a summed length for each polyline. draw() culls against
 * the camera and resolves paints from the palette. It then handles the sub name and then the main
 * name, through placeFromCursor (the whole name as one bitmap, via drawGlyphAtPoint) or
 * placeFromIndex (per-character glyphs, via placeWholeName). Each name has a PlacementCursor, so
 * the next frame tries the last successful point first, and textures come from a caller-supplied
 * cache keyed by GlyphCacheKey.
 */
package com.sysazo.components.map3.render.layer.annotationalongline;

import app.map.GLCameraWrapper;
import app.map.MapRenderer;
import app.map.RenderCallback;
import app.map.cache.LruCache2;
import app.map.gl.GraphicContext;
import app.map.marker.BitmapUtils;
import app.map.marker.TextureSprite2;

import geometry.Mat4;
import geometry.Vector2;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PointF;
import android.graphics.RectF;

import com.sysazo.components.common.location.NTGeoLocation;
import com.sysazo.components.common.location.NTGeoRect;
import com.sysazo.components.map3.render.manager.annotationalongline.NTAnnotationAlongLineData;
import com.sysazo.components.map3.render.ndk.NTNvPolygonReductor;
import com.sysazo.components.map3.render.ndk.palette.INTNvPalette;
import com.sysazo.components.map3.render.ndk.palette.NTNvPaletteAnnotationPaint;
import com.sysazo.components.map3.render.ndk.palette.NTNvPalettePolylinePaint;

import java.io.StringReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 沿線アノテーションを配置するクラス。
 */
public final class AlongLineAnnotationPlacer {

    /**
     * Alpha added on each successful draw while fading in. The first draw lifts 0.5 to 0.55, and
     * about nine more bring it to 1.
     */
    private static final float RATE = 0.05f;

    /**
     * When the name is laid out rotated by 90 degrees, glyphs equal to one of these characters
     * have 90 degrees taken off their angle before drawing, so they turn differently from the
     * other glyphs.
     */
    public static final char[] ROTATED_CHARS = new char[]{'(', ')', 'ー', '～'};

    /** アノテーションデータ */
    public final NTAnnotationAlongLineData data;
    /** アノテーションに適応するポリライン郡 */
    public final List<List<NTGeoLocation>> lineLocations;
    /** アノテーション表示対象となる地点のインデックス */
    public final List<List<Integer>> targetIndices;
    /** アノテーション表示対象の結合領域 */
    public NTGeoRect bounds;
    /** アノテーション表示対象となる領域の区画情報 */
    public ArrayList<NTGeoRect> segmentRects;
    /** アノテーション表示対象となる領域の区画長さ */
    public ArrayList<Float> segmentLengths;
    /** 本名のカーソル */
    public final PlacementCursor mainCursor;
    /** サブ名のカーソル */
    public final PlacementCursor subCursor;
    /** フェード演出を行うかどうか */
    public boolean fadeEnabled;
    /** 本名 */
    public final String mainName;
    /** サブ名 */
    public final String subName;
    /** 本名のNTJコード */
    public final long mainNameNtjCode;
    /** サブ名のNTJコード */
    public final long subNameNtjCode;
    /** 本名のパレットペイント */
    public NTNvPaletteAnnotationPaint mainPaint;
    /** サブ名のパレットペイント */
    public NTNvPaletteAnnotationPaint subPaint;
    /** 地図のレイヤー */
    public int layer;
    /** コリジョン空間管理 */
    public final NTNvPolygonReductor reductor;

    /**
     * コンストラクタ。
     */
    public AlongLineAnnotationPlacer(List<List<NTGeoLocation>> lineLocations, NTAnnotationAlongLineData data) {
        // Each inner list of lineLocations needs at least one point, because its first point seeds
        // the length sum below. Layer stays -1 until draw() reads it from the palette, so any
        // cache key built before then carries -1.
        this.lineLocations = lineLocations;
        this.data = data;
        mainCursor = new PlacementCursor();
        subCursor = new PlacementCursor();
        mainName = data.getMainName();
        subName = data.getSubName();
        mainNameNtjCode = data.getMainNameNtjCode();
        subNameNtjCode = data.getSubNameNtjCode();
        reductor = new NTNvPolygonReductor();
        layer = -1;

        // The JSON is read as a list of integer lists, one list per polyline. A null string leaves
        // targetIndices null, which draw() treats as nothing to place. draw() also refuses to run
        // unless the outer list has exactly as many entries as lineLocations.
        Gson parser = new Gson();
        Type type = new IntegerListTypeToken().getType();
        String targetIndex = data.getTargetIndex();
        TypeToken typeToken = TypeToken.get(type);
        targetIndices = (List<List<Integer>>) (targetIndex == null ? null
                : parser.fromJson(new StringReader(targetIndex), typeToken));
        // With no polylines, bounds, segmentRects and segmentLengths stay null. draw() rejects an
        // empty lineLocations before it reads any of them.
        if (lineLocations.isEmpty()) {
            return;
        }

        // 全体の区画を保持.
        bounds = new NTGeoRect();
        // 沿線アノテーション対象地点のみの区画を保持するリスト.
        segmentRects = new ArrayList<>();
        // 沿線アノテーション対象地点のみの区画の長さを保持するリスト.
        segmentLengths = new ArrayList<>();
        for (List<NTGeoLocation> locations : lineLocations) {
            // 区画.
            NTGeoRect rect = new NTGeoRect();
            // start trails target, so the first iteration adds zero and each later one adds the
            // straight distance between consecutive points in world coordinates. For example,
            // points (0,0), (3,4), (3,10) give 0 + 5 + 6 = 11.
            NTGeoLocation start = locations.get(0);
            // アノテーション対象地点の総長.
            float length = 0f;
            for (NTGeoLocation target : locations) {
                // 全体の区画に追加.
                bounds.intersect(target);
                // 区画に追加.
                rect.intersect(target);
                // 総長に加算.
                final int deltaX = target.x - start.x;
                final int deltaY = target.y - start.y;
                // The int deltas are widened to double before squaring, so large coordinate
                // differences cannot overflow int.
                length += Math.sqrt((double) deltaX * deltaX + (double) deltaY * deltaY);
                start = target;
            }
            segmentRects.add(rect);
            segmentLengths.add(length);
        }
    }

    /**
     * Hashing uses data, and equality compares data by identity. Two placers built over the same
     * data object are therefore equal and hash alike.
     */
    @Override
    public final int hashCode() {
        return data.hashCode();
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof AlongLineAnnotationPlacer)) {
            return false;
        }
        return ((AlongLineAnnotationPlacer) o).data == data;
    }

    /**
     * パレットからペイントされたビットマップを生成.
     *
     * @param paint パレットペイント
     * @param text  文字列
     * @return ビットマップ
     */
    public static Bitmap createTextBitmap(NTNvPaletteAnnotationPaint paint, String text) {
        // The bitmap is sized from the paint's measured text, rounded to whole pixels. A zero
        // width falls back to the height: width 0 and height 24 give a 24x24 bitmap. The text is
        // drawn from the bitmap's top-left origin.
        Canvas canvas = new Canvas();
        float width = paint.getDrawWidth(text);
        float height = paint.getDrawHeight(text);
        if (width == 0) {
            width = height;
        }
        int textureWidth = Math.round(width);
        int textureHeight = Math.round(height);
        Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, BitmapUtils.CONFIG);
        canvas.setBitmap(bitmap);
        paint.drawText(canvas, text, 0, 0);
        return bitmap;
    }

    /**
     * 文字列をテクチャを取得または作成.
     *
     * @param textCache         文字列のテクチャキャッシュ
     * @param text              文字
     * @param ntjCode           NTJコード
     * @param graphicContext    グラフィックコンテキスト
     * @param paint             パレットペイント
     * @return テクスチャスプライト
     */
    public final TextureSprite2 getOrCreateGlyph(LruCache2<GlyphCacheKey, TextureSprite2> textCache, char text, long ntjCode, GraphicContext graphicContext, NTNvPaletteAnnotationPaint paint) {
        // There is one cache entry per character, layer and code. The long code is narrowed to int
        // for the key. A missing entry is rendered once, stored, and then read back through the
        // cache like any hit.
        GlyphCacheKey cacheKey = new GlyphCacheKey(String.valueOf(text), layer, (int) ntjCode);
        if (!textCache.containsKey(cacheKey)) {
            Bitmap bitmap = createTextBitmap(paint, String.valueOf(text));
            TextureSprite2 sprite = new TextureSprite2(graphicContext, bitmap);
            textCache.put(cacheKey, sprite);
        }
        return textCache.get(cacheKey);
    }

    /**
     * カーソル位置への名称の配置.
     *
     * @param graphicContext            グラフィックコンテキスト
     * @param camera                    カメラ
     * @param isMain                    本名かどうか
     * @param textCache                 文字列のテクスチャキャッシュ
     * @param reductor                  衝突管理
     */
    public final void placeFromCursor(GraphicContext graphicContext, GLCameraWrapper camera, boolean isMain,
                                 LruCache2<GlyphCacheKey, TextureSprite2> textCache, NTNvPolygonReductor reductor) {
        // The cursor's current point is tried first; if the name still fits there, nothing else
        // runs and the fade carries on. Otherwise alpha drops to 0, so a name moved to a new spot
        // fades in from the start.
        PlacementCursor targetCursor = isMain ? mainCursor : subCursor;
        PlacementCursor otherCursor = isMain ? subCursor : mainCursor;
        if (targetCursor.isSet()) {
            if (drawGlyphAtPoint(graphicContext, camera, isMain, textCache, reductor)) {
                return;
            }
        }
        targetCursor.alpha = 0f;

        // 前回配置したインデックス.
        int prevSegment = targetCursor.segmentIndex;
        int prevPoint = targetCursor.pointIndex;
        // ループで配置を試みる.
        for (int segmentIndex = 0; segmentIndex < lineLocations.size(); segmentIndex++) {
            // The segment is written into the cursor before its candidates are tried, because
            // drawGlyphAtPoint reads its position from the cursor rather than from parameters.
            targetCursor.segmentIndex = segmentIndex;
            for (Integer candidate : targetIndices.get(segmentIndex)) {
                // 前回配置したものはスキップ.
                if (segmentIndex == prevSegment && candidate == prevPoint) {
                    continue;
                }
                // もう一方で使ってるものはスキップ.
                if (otherCursor.segmentIndex == segmentIndex && otherCursor.pointIndex == candidate) {
                    continue;
                }
                targetCursor.pointIndex = candidate;
                // 配置に成功するまでループ.
                if (drawGlyphAtPoint(graphicContext, camera, isMain, textCache, reductor)) {
                    // 配置に成功.
                    return;
                }
            }
        }
        // 配置に失敗.
        targetCursor.alpha = 0f;
        // No candidate fitted, so both indices return to -1. isSet() is then false, draw() can
        // report failure, and the next call scans again from the first polyline.
        targetCursor.segmentIndex = -1;
        targetCursor.pointIndex = -1;
    }

    /**
     * 描画.
     * @param graphicContext    グラフィックコンテキスト
     * @param renderCallback    コールバック
     * @param palette           パレットデータ
     * @param notUpdate         名称を1枚の画像としてカーソル位置に配置するかどうか
     * @param fadeEnabled       フェード演出を有効にするかどうか
     * @param placeLimit        配置制限
     * @param scale             スケール
     * @param allowance         文字列の許容範囲
     * @param textCache         文字列のテクスチャキャッシュ
     * @param reductor          衝突管理
     * @return 描画に成功したかどうか
     */
    public final synchronized boolean draw(GraphicContext graphicContext, RenderCallback renderCallback,
                              INTNvPalette palette, boolean notUpdate, boolean fadeEnabled, float placeLimit,
                              float scale, float allowance, LruCache2<GlyphCacheKey, TextureSprite2> textCache,
                              NTNvPolygonReductor reductor) {
        // Each guard returns false without touching the cursors. The guards need polylines, index
        // lists matching them one-to-one, at least one non-empty name, a polyline paint for the
        // line's code with hasInPaint() true, and at least one valid annotation paint.
        if (lineLocations == null || lineLocations.isEmpty()) {
            // ルートがないためnop.
            return false;
        }
        if (targetIndices == null || targetIndices.isEmpty() || lineLocations.size() != targetIndices.size()) {
            // インデックスが異常な場合nop.
            return false;
        }
        if (mainName.isEmpty() && subName.isEmpty()) {
            // どっちも名前がない場合nop
            return false;
        }
        NTNvPalettePolylinePaint paintInfo = palette.getPolylinePaint(data.getLineNtjCode());
        if (paintInfo == null || !paintInfo.hasInPaint()) {
            // パレットにペイントがない場合nop
            return false;
        }
        // Both annotation paints are fetched on every call with the current scale and allowance
        // and stored in fields. The placement methods read those fields, so they rely on draw()
        // having set them in the same frame.
        mainPaint = palette.getAnnotationPaint(mainNameNtjCode, scale, null, allowance);
        subPaint = palette.getAnnotationPaint(subNameNtjCode, scale, null, allowance);
        if (!mainPaint.isValid() && !subPaint.isValid()) {
            // パレットからアノテーション情報が存在しない場合nop
            return false;
        }
        // The palette's layer becomes part of every glyph cache key, so textures made under
        // different layers are kept apart.
        layer = palette.getLayer();
        // renderCallback must be a MapRenderer; its viewport camera serves for culling, projection
        // and world-to-client conversion.
        MapRenderer mapRenderer = (MapRenderer) renderCallback;
        // -------------
        // カリング.
        // -------------
        GLCameraWrapper camera = mapRenderer.viewport;
        // This is a coarse cull against the union of all polylines. placeWholeName later culls
        // each polyline against its own entry in segmentRects.
        if (!camera.getBoundingRect().intersects(bounds)) {
            // カメラと交差しない場合nop
            return false;
        }
        this.fadeEnabled = fadeEnabled;

        // サブ名.
        if (!subName.isEmpty() && subPaint.isValid()) {
            if (notUpdate) {
                placeFromCursor(graphicContext, camera, false, textCache, reductor);
            } else {
                placeFromIndex(graphicContext, camera, false, placeLimit, allowance, textCache, reductor);
                this.reductor.clear();
            }
        }
        // 本名.
        if (!mainName.isEmpty() && mainPaint.isValid()) {
            if (notUpdate) {
                placeFromCursor(graphicContext, camera, true, textCache, reductor);
            } else {
                placeFromIndex(graphicContext, camera, true, placeLimit, allowance, textCache, reductor);
                this.reductor.clear();
            }
        }

        // Success means at least one of the two cursors still holds a point after this frame.
        return mainCursor.isSet() || subCursor.isSet();

    }

    /**
     * 沿線テキストの配置.
     * @param graphicContext    グラフィックコンテキスト
     * @param camera            カメラ
     * @param isMain            本名かどうか
     * @param placeLimit        配置制限
     * @param allowance         文字列の許容範囲
     * @param textCache         文字列のテクスチャキャッシュ
     * @param reductor          衝突管理
     */
    public final void placeFromIndex(GraphicContext graphicContext, GLCameraWrapper camera, boolean isMain,
                                float placeLimit, float allowance, LruCache2<GlyphCacheKey, TextureSprite2> textCache,
                                NTNvPolygonReductor reductor) {
        // This works like placeFromCursor, but each candidate is tried with placeWholeName and the
        // other name's point is not skipped.
        PlacementCursor targetCursor = isMain ? mainCursor : subCursor;
        if (targetCursor.isSet()) {
            // 前回の配置位置で配置を試みる.
            if (placeWholeName(graphicContext, camera, isMain, placeLimit, allowance, textCache, reductor)) {
                return;
            }
        }
        targetCursor.alpha = 0f;

        // 前回配置したインデックス.
        int prevSegment = targetCursor.segmentIndex;
        int prevPoint = targetCursor.pointIndex;
        // ループで配置を試みる.
        for (int segmentIndex = 0; segmentIndex < lineLocations.size(); segmentIndex++) {
            targetCursor.segmentIndex = segmentIndex;
            for (Integer candidate : targetIndices.get(segmentIndex)) {
                // 前回配置したものはスキップ.
                if (segmentIndex == prevSegment && candidate == prevPoint) {
                    continue;
                }
                // The cursor holds the candidate for placeWholeName to read. When that attempt
                // fails, the placer's own reductor is cleared before the next candidate, so checks
                // from the failed attempt do not linger.
                targetCursor.pointIndex = candidate;
                // 配置に成功するまでループ.
                if (placeWholeName(graphicContext, camera, isMain, placeLimit, allowance, textCache, reductor)) {
                    // 配置に成功.
                    return;
                }
                // 配置に失敗したのでReductorをクリア.
                this.reductor.clear();
            }
        }
        // 配置に失敗.
        targetCursor.alpha = 0f;
        // Resetting both indices marks the cursor unset, so the next frame starts a full scan.
        targetCursor.segmentIndex = -1;
        targetCursor.pointIndex = -1;
    }

    /**
     * 沿線テキストの配置（全文字を一度に配置).
     * @param graphicContext    グラフィックコンテキスト
     * @param camera            カメラ
     * @param isMain            本名かどうか
     * @param placeLimit        配置制限
     * @param allowance         文字列の許容範囲
     * @param textCache         文字列のテクスチャキャッシュ
     * @param reductor          衝突管理
     * @return 配置に成功したかどうか
     */
    public final boolean placeWholeName(GraphicContext graphicContext, GLCameraWrapper camera, boolean isMain,
                                   float placeLimit, float allowance, LruCache2<GlyphCacheKey, TextureSprite2> textCache,
                                   NTNvPolygonReductor reductor) {
        PlacementCursor cursor = isMain ? mainCursor : subCursor;
        // A polyline whose rect misses the camera's bounding rect is rejected before any glyph
        // texture is made for it.
        if (!camera.getBoundingRect().intersects(segmentRects.get(cursor.segmentIndex))) {
            return false;
        }
        String name = isMain ? mainName : subName;
        long ntjCode = isMain ? mainNameNtjCode : subNameNtjCode;
        NTNvPaletteAnnotationPaint paint = isMain ? mainPaint : subPaint;
        // 文字サイズ最大値取得
        float maxWidthSize = 0;
        float maxHeightSize = 0;
        // Every character's sprite is fetched, and created and cached if absent, to find the
        // largest width and height. The larger of the two becomes a square cell size for the whole
        // name.
        for (char text : name.toCharArray()) {
            TextureSprite2 sprite = getOrCreateGlyph(textCache, text, ntjCode, graphicContext, paint);
            if (maxWidthSize < sprite.getWidth()) {
                maxWidthSize = sprite.getWidth();
            }
            if (maxHeightSize < sprite.getHeight()) {
                maxHeightSize = sprite.getHeight();
            }
        }
        float maxSize = Math.max(maxHeightSize, maxWidthSize);
        // The text length is estimated as character count times cell size and compared with the
        // polyline's length scaled by placeLimit. For example, 4 characters with a cell of 20 give
        // 80, which a length of 1000 with placeLimit 0.05 (limit 50) rejects.
        float textLength = name.length() * maxSize;
        if (textLength > segmentLengths.get(cursor.segmentIndex) * placeLimit) {
            // 配置制限を越える場合nop.
            return false;
        }

        List<NTGeoLocation> locations = lineLocations.get(cursor.segmentIndex);
        PointF cursorPoint = camera.worldToClient(locations.get(cursor.pointIndex));
        // The client rect is widened by half the text length on each side. A cursor point up to
        // that far off screen can still anchor a partly visible name: a length of 80 allows 40
        // pixels past each edge.
        RectF clientRect = camera.getClientRect();
        clientRect.inset(-textLength / 2.0f, -textLength / 2.0f);
        if (!clientRect.contains(cursorPoint.x, cursorPoint.y)) {
            // 画面範囲外なのでnop.
            return false;
        }
        // The cursor point needs a following point, because the direction toward it sets the base
        // angle for the whole name.
        int currentIndex = cursor.pointIndex;
        int locationsSize = locations.size();
        int lastIndex = currentIndex + 1;
        if (lastIndex >= locationsSize) {
            return false;
        }
        // The center glyph goes on the cursor point and the rest spread both ways. For 5
        // characters the center index is 2, with two on each side; for 4 it is also 2, with two
        // before and one after.
        int centerIndex = name.length() / 2;

        // -------------
        // フルネームの配置.
        // -------------
        // フルネームを構成する文字の配置情報.
        PlacedGlyph[] placedNameGlyphs = new PlacedGlyph[name.length()];
        // 文字列が逆の場合を考慮して、配列を保持.
        char[] moji = name.toCharArray();

        // 配置の始点/終点.
        PointF lastPoint = camera.worldToClient(locations.get(currentIndex));
        PointF nexPoint = camera.worldToClient(locations.get(lastIndex));
        // lastから見たnextへの傾き.
        Vector2 vec = new Vector2(nexPoint.x - lastPoint.x, nexPoint.y - lastPoint.y);
        // 傾きの角度(逆).
        float degLastNext = -vec.angleDegrees();
        // 文字列が逆さまの場合は文字列を逆にする.
        // 文字列を90度回転する場合も回転フラグを立てる.
        boolean reverse = false;
        boolean rotate = false;
        // The base angle is folded by three tests, each run on the value left by the one before.
        // Those in the first or second band reverse the character order, and those in the first or
        // third band set rotate. For example, -180 meets only the second test and becomes 0 with
        // the characters reversed; -100 meets only the third and becomes -10 with rotate set.
        if (225f <= Math.abs(degLastNext) && 315f > Math.abs(degLastNext)) {
            degLastNext -= 90f;
            rotate = true;
            moji = new StringBuilder(name).reverse().toString().toCharArray();
            reverse = true;
        }
        if (135f <= Math.abs(degLastNext) && 225f > Math.abs(degLastNext)) {
            degLastNext += 180f;
            moji = new StringBuilder(name).reverse().toString().toCharArray();
            reverse = true;
        }
        if (45f <= Math.abs(degLastNext) && 135f > Math.abs(degLastNext)) {
            degLastNext += 90f;
            rotate = true;
        }

        // The center glyph's collision rect is centered on the cursor point and is half the
        // sprite's width and height: a 40x30 sprite gives a 20x15 rect. It is checked with the
        // angle against the placer's own reductor.
        TextureSprite2 sprite = getOrCreateGlyph(textCache, moji[centerIndex], ntjCode, graphicContext, paint);
        RectF rect = new RectF(
                lastPoint.x,
                lastPoint.y,
                lastPoint.x,
                lastPoint.y);
        rect.inset(-sprite.getWidth() / 4, -sprite.getHeight() / 4);
        // 文字列の真ん中の文字を配置.
        if (!this.reductor.isSpace(rect, rect.centerX(), rect.centerY(), degLastNext)) {
            return false;
        }
        placedNameGlyphs[centerIndex] = new PlacedGlyph(lastPoint.x, lastPoint.y, degLastNext, String.valueOf(moji[centerIndex]));

        // The path rect starts at the center glyph and grows by each glyph position. Inflated
        // later, it serves as the whole name's footprint.
        RectF path = new RectF(
                lastPoint.x,
                lastPoint.y,
                lastPoint.x,
                lastPoint.y);

        // 後半の文字を配置した区間の始点インデックス.
        int placedIndex = currentIndex;
        // Characters after the center walk forward along the polyline. Each step is the glyph
        // width minus allowance, measured from the previous glyph toward the next vertex.
        for (int i = centerIndex + 1; i < moji.length; i++) {
            int nextIndex = placedIndex + 1;
            if (nextIndex >= locationsSize) {
                return false;
            }
            TextureSprite2 target = getOrCreateGlyph(textCache, moji[i], ntjCode, graphicContext, paint);
            float nextMoji = target.getWidth() - allowance;
            PlacedGlyph prev = placedNameGlyphs[i - 1];
            PointF prevPoint = new PointF(prev.x, prev.y);
            nexPoint = camera.worldToClient(locations.get(nextIndex));
            vec.set(nexPoint.x - prevPoint.x, nexPoint.y - prevPoint.y);
            // If that vertex lies farther than one step, the glyph lands on the straight line
            // toward it and placedIndex does not advance.
            if (nextMoji < vec.length()) {
                vec.normalize();
                vec.scale(nextMoji);
                // 角度を反転させる.
                float degTarget = -vec.angleDegrees();
                // The same reverse and rotate offsets as the center glyph are added, so all glyphs
                // share its orientation frame.
                if (reverse) {
                    degTarget += 180f;
                }
                if (rotate) {
                    degTarget += 90f;
                }

                float x = prevPoint.x + vec.x;
                float y = prevPoint.y + vec.y;

                rect.set(x, y, x, y);
                rect.inset(-target.getWidth() / 4, -target.getHeight() / 4);
                if (!this.reductor.isSpace(rect, rect.centerX(), rect.centerY(), degTarget)) {
                    return false;
                }
                placedNameGlyphs[i] = new PlacedGlyph(x, y, degTarget, String.valueOf(moji[i]));
                path.union(x, y);
            } else {
                // 長さが短い場合はもう少し先を取得.
                // 残り距離.
                float next = nextMoji - vec.length();
                // Otherwise the remainder is carried over whole polyline segments until it is zero
                // or negative. For example, a step of 30 with 10 left to the vertex leaves 20, and
                // a following segment of 25 takes it to -5. Running out of points fails the whole
                // name.
                while (0 < next) {
                    int nextIndex2 = nextIndex + 1;
                    if (nextIndex2 >= locationsSize) {
                        return false;
                    }
                    prevPoint = camera.worldToClient(locations.get(nextIndex));
                    nexPoint = camera.worldToClient(locations.get(nextIndex2));
                    vec.set(nexPoint.x - prevPoint.x, nexPoint.y - prevPoint.y);
                    next -= vec.length();
                    nextIndex = nextIndex2;
                }
                // 最後の区間の始点からの距離.
                next = vec.length() + next;
                // The glyph sits the last segment's length plus the negative remainder from that
                // segment's start: 25 + (-5) = 20 in the example. If the step exactly equals the
                // distance to the vertex, the loop never runs and the glyph lands on the vertex.
                vec.normalize();
                vec.scale(next);
                // 角度を反転させる.
                float degTarget = -vec.angleDegrees();
                if (reverse) {
                    degTarget += 180f;
                }
                if (rotate) {
                    degTarget += 90f;
                }

                float x = prevPoint.x + vec.x;
                float y = prevPoint.y + vec.y;

                rect.set(x, y, x, y);
                rect.inset(-target.getWidth() / 4, -target.getHeight() / 4);
                if (!this.reductor.isSpace(rect, rect.centerX(), rect.centerY(), degTarget)) {
                    return false;
                }
                placedNameGlyphs[i] = new PlacedGlyph(x, y, degTarget, String.valueOf(moji[i]));
                path.union(x, y);
                // placedIndex moves to the last vertex walked, so the next glyph continues beyond
                // it.
                placedIndex = nextIndex;
            }
        }

        // Characters before the center walk backward with the same step rule. The 180-degree
        // offset is added here when reverse is false and in the forward loop when it is true, so
        // both halves end up with the same offset relative to the polyline's forward direction.
        for (int i = centerIndex - 1; i >= 0; i--) {
            // The vertex index is recomputed from currentIndex for every character, but
            // currentIndex only moves in the else branch. The name fails once that index would be
            // 0 or less.
            int nextIndex = currentIndex - 1;
            if (nextIndex <= 0) {
                return false;
            }

            TextureSprite2 target = getOrCreateGlyph(textCache, moji[i], ntjCode, graphicContext, paint);
            float nextMoji = target.getWidth() - allowance;
            PlacedGlyph nextGlyph = placedNameGlyphs[i + 1];
            PointF prevPoint = new PointF(nextGlyph.x, nextGlyph.y);
            nexPoint = camera.worldToClient(locations.get(nextIndex));
            vec.set(nexPoint.x - prevPoint.x, nexPoint.y - prevPoint.y);
            if (nextMoji < vec.length()) {
                vec.normalize();
                vec.scale(nextMoji);
                // 角度を反転させる.
                float degTarget = -vec.angleDegrees();
                if (!reverse) {
                    degTarget += 180f;
                }
                if (rotate) {
                    degTarget += 90f;
                }

                float x = prevPoint.x + vec.x;
                float y = prevPoint.y + vec.y;

                rect.set(x, y, x, y);
                rect.inset(-target.getWidth() / 4, -target.getHeight() / 4);
                if (!this.reductor.isSpace(rect, rect.centerX(), rect.centerY(), degTarget)) {
                    return false;
                }
                placedNameGlyphs[i] = new PlacedGlyph(x, y, degTarget, String.valueOf(moji[i]));
                path.union(x, y);
            } else {
                // 長さが短い場合はもう少し先を取得.
                // 残り距離.
                float next = nextMoji - vec.length();
                // currentIndex steps back once for the vertex reached and once more for each
                // further segment walked, using the same remainder arithmetic as the forward half.
                currentIndex--;
                while (0 < next) {
                    int nextIndex2 = currentIndex - 1;
                    if (nextIndex2 <= 0) {
                        return false;
                    }
                    prevPoint = camera.worldToClient(locations.get(currentIndex));
                    nexPoint = camera.worldToClient(locations.get(nextIndex2));
                    vec.set(nexPoint.x - prevPoint.x, nexPoint.y - prevPoint.y);
                    next -= vec.length();
                    currentIndex--;
                }
                // 最後の区間の始点からの距離.
                next = vec.length() + next;
                vec.normalize();
                vec.scale(next);
                // 角度を反転させる.
                float degTarget = -vec.angleDegrees();
                if (!reverse) {
                    degTarget += 180f;
                }
                if (rotate) {
                    degTarget += 90f;
                }

                float x = prevPoint.x + vec.x;
                float y = prevPoint.y + vec.y;

                rect.set(x, y, x, y);
                rect.inset(-target.getWidth() / 4, -target.getHeight() / 4);
                if (!this.reductor.isSpace(rect, rect.centerX(), rect.centerY(), degTarget)) {
                    return false;
                }
                placedNameGlyphs[i] = new PlacedGlyph(x, y, degTarget, String.valueOf(moji[i]));
                path.union(x, y);
            }
        }
        // The footprint is the bounding rect of all glyph centers, inflated by half the cell size
        // on each side and checked against the reductor passed in. Nothing is drawn before this
        // check, so a name is drawn whole or not at all.
        path.inset(-maxSize / 2, -maxSize / 2);
        if (reductor.isSpace(path)) {
            // With fading on, a new placement goes 0, then 0.5, then 0.55, and climbs by RATE per
            // frame; once it passes 1 the else branch pins it to 1. With fading off it is 1
            // straight away.
            if (cursor.alpha == 0f) {
                // はじめは半透明.
                cursor.alpha = 0.5f;
            }
            if (fadeEnabled && cursor.alpha <= 1f) {
                // フェードインアニメーション.
                cursor.alpha += RATE;
            } else {
                // フェードが不要の場合はalphaは1.
                cursor.alpha = 1f;
            }

            // Each sprite's alpha is set from the cursor right before it is drawn, because sprites
            // are shared through the cache.
            for (PlacedGlyph placedGlyph : placedNameGlyphs) {
                char text = placedGlyph.text.charAt(0);
                float placedX = placedGlyph.x;
                float placedY = placedGlyph.y;
                float placedAngle = placedGlyph.angle;
                TextureSprite2 target = getOrCreateGlyph(textCache, text, ntjCode, graphicContext, paint);
                target.alpha = cursor.alpha;
                // 文字を回転表示するかどうか.
                if (rotate) {
                    boolean isRotateText = false;
                    for (char rotatedChar : ROTATED_CHARS) {
                        if (rotatedChar == text) {
                            isRotateText = true;
                            placedAngle -= 90f;
                            break;
                        }
                    }
                    if (isRotateText) {
                        // 文字を回転表示する場合は90度戻して表示する.
                        target.drawOrtho(graphicContext, camera, placedX, placedY, placedAngle);
                        continue;
                    }
                }
                // 文字をそのまま表示.
                target.drawOrtho(graphicContext, camera, placedX, placedY, placedAngle);
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * カーソル位置に名称をまとめて配置.
     *
     * @param graphicContext    グラフィックコンテキスト
     * @param camera            カメラ
     * @param isMain            本名かどうか
     * @param textCache         文字列のテクスチャキャッシュ
     * @param reductor          衝突管理
     * @return 配置に成功したかどうか
     */
    public final boolean drawGlyphAtPoint(GraphicContext graphicContext, GLCameraWrapper camera, boolean isMain,
                                     LruCache2<GlyphCacheKey, TextureSprite2> textCache, NTNvPolygonReductor reductor) {
        // The cache key uses the full name string, so this whole-name texture lives in the same
        // cache as the single-character glyphs but under a different text.
        String name = isMain ? mainName : subName;
        long ntjCode = isMain ? mainNameNtjCode : subNameNtjCode;
        NTNvPaletteAnnotationPaint paint = isMain ? mainPaint : subPaint;
        // 指定した文字を配置するカーソル情報を取得.
        PlacementCursor targetCursor = isMain ? mainCursor : subCursor;
        GlyphCacheKey cacheKey = new GlyphCacheKey(String.valueOf(name), layer, (int) ntjCode);
        TextureSprite2 target;
        if (textCache.containsKey(cacheKey)) {
            target = textCache.get(cacheKey);
        } else {
            Bitmap bitmap = createTextBitmap(paint, name);
            textCache.put(cacheKey, new TextureSprite2(graphicContext, bitmap));
            target = textCache.get(cacheKey);
        }

        // The cursor must be set here, because both of its indices pick the point to draw at.
        int segmentIndex = targetCursor.segmentIndex;
        // client空間のポイント抽出.
        PointF planePoint = camera.worldToClient(lineLocations.get(segmentIndex).get(targetCursor.pointIndex));
        // 配置情報よりオフセットを足す
        PointF offset = paint.getOffset();
        int origin = paint.getOrigin();
        float width = target.getWidth();
        float height = target.getHeight();
        float offsetX = offset.x;
        float offsetY = offset.y;
        PointF point = new PointF(planePoint.x, planePoint.y);
        // 原点位置に応じて縦方向をずらす.
        switch (origin) {
            case 4:
            case 5:
            case 6:
                point.y -= height / 2f;
                break;
            case 7:
            case 8:
            case 9:
                point.y -= height;
                break;
        }
        // 原点位置に応じて横方向をずらす.
        switch (origin) {
            case 2:
            case 5:
            case 8:
                point.x -= width / 2f;
                break;
            case 3:
            case 6:
            case 9:
                point.x -= width;
                break;
        }
        // The paint's offset is added after the origin shift, and the resulting rect serves both
        // the in-view test and the collision test.
        point.offset(offsetX, offsetY);
        RectF rect = new RectF(point.x, point.y, point.x + target.getWidth(), point.y + target.getHeight());
        // With fading on, alpha starts at 0.5 on a fresh placement and climbs by RATE each frame
        // while at most 1, then stops changing. With fading off it is 1.
        if (camera.isRectInView(rect) && reductor.isSpace(rect)) {
            if (!fadeEnabled) {
                // フェードアニメーションOFFの場合.
                targetCursor.alpha = 1f;
            } else {
                if (targetCursor.alpha == 0f) {
                    // 描画開始時はこっち.
                    targetCursor.alpha = 0.5f;
                }
                if (targetCursor.alpha <= 1f) {
                    // アニメーション中
                    targetCursor.alpha += RATE;
                }
            }
            target.alpha = targetCursor.alpha;
            // client空間のポイント抽出
            float x = planePoint.x + offset.x;
            float y = planePoint.y + offset.y;
            // The context's cached matrix is reset before the transform is composed into it, so
            // nothing from earlier use carries over.
            camera.setProjectionOrtho2D();
            Mat4 matrix = graphicContext.getCache();
            matrix.reset();
            matrix.translate(x, y);
            matrix.rotate(0, -1);
            // 配置情報より指定の箇所へ重心地を移動
            float translateX = 0;
            float translateY = 0;
            switch (origin) {
                case 4:
                case 5:
                case 6:
                    height /= 2;
                    // fall through
                case 7:
                case 8:
                case 9:
                    translateY -= height;
                    break;
            }
            switch (origin) {
                case 2:
                case 5:
                case 8:
                    translateX -= width / 2;
                    break;
                case 3:
                case 6:
                case 9:
                    translateX -= width;
                    break;
            }
            matrix.translate(translateX, translateY);
            target.draw(graphicContext, camera, matrix);
            return true;
        } else {
            return false;
        }
    }

    /**
     * 文字配置情報をもつストラクト.
     */
    public final class PlacedGlyph {

        /** 表示位置 */
        public final float x, y;
        /** 表示角度 */
        public final float angle;
        /** 表示文字 */
        public final String text;

        /**
         * コンストラクタ.
         *
         * @param x      表示位置（指定した座標を文字列の重心とする）
         * @param y      表示位置
         * @param angle  表示角度
         * @param moji   表示文字
         */
        public PlacedGlyph(float x, float y, float angle, String moji) {
            // Holds one glyph's client-space center, its angle in degrees and its single-character
            // text. placeWholeName fills one per character before drawing any of them.
            this.x = x;
            this.y = y;
            this.angle = angle;
            this.text = moji;
        }
    }

    /**
     * 文字配置用のカーソル情報.
     */
    public final class PlacementCursor {

        /** ルートのインデックス */
        public int segmentIndex = -1;
        /** 表示地点のインデックス */
        public int pointIndex = -1;
        /** アルファ値 */
        public float alpha = 0f;

        /**
         * カーソルが設定されているかどうかを取得.
         *
         * @return カーソルが設定されているかどうか
         */
        public final boolean isSet() {
            // Both indices must differ from -1. The placement methods clear them together on
            // failure.
            if (segmentIndex != -1 && pointIndex != -1) {
                return true;
            }
            return false;
        }
    }

}
