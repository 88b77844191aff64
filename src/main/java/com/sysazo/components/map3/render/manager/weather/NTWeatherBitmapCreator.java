/*
 * Builds the bitmaps for a weather map point from one forecast entry: a weather mark on a
 * background tile, a temperature label, and a wind image. The constructor checks the image asset,
 * scales the text settings and the layout by the display density, and prepares two paints once.
 * The public create methods read a forecast entry, return null when the needed value is missing or
 * UNKNOWN, and decode the images named by the asset from Resources. Transition marks are passed to
 * the OCCASIONAL or TO layout helpers, which draw onto a new ARGB_8888 bitmap using the offsets
 * precomputed in NTWeatherBitmapScaleDefinition.
 */
package com.sysazo.components.map3.render.manager.weather;

import app.map.marker.BitmapUtils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.sysazo.components.map3.render.manager.weather.type.NTLocationWeatherForecastData;

/**
 * 天気図の生成クラス
 */
class NTWeatherBitmapCreator {

    /**
     * Default text size and border width are in density-independent units and are multiplied by
     * the display density in the constructor; the two colors are used as given, an opaque blue
     * fill and an opaque white border.
     */
    private static final float DEFAULT_TEMPERATURE_TEXT_SIZE = 24.0f;
    private static final float DEFAULT_TEMPERATURE_TEXT_BORDER_WIDTH = 3.0f;
    private static final int DEFAULT_TEMPERATURE_TEXT_COLOR = Color.argb(255, 0, 0, 200);
    private static final int DEFAULT_TEMPERATURE_TEXT_BORDER_COLOR = Color.argb(255, 255, 255, 255);

    /**
     * These hold values already converted to pixels, so setupTemperaturePaint applies them without
     * any further scaling.
     */
    private float mTemperatureTextSize;
    private float mTemperatureTextBorderWidth;
    private int mTemperatureTextColor;
    private int mTemperatureTextBorderColor;

    private Resources mResources;
    private NTWeatherInfoImageAsset mImageAsset;
    private NTWeatherBitmapScaleDefinition mBitmapScale;

    /**
     * Built once in setupTemperaturePaint and reused for every temperature bitmap; both are passed
     * together to BitmapUtils.createTextBitmap.
     */
    private Paint mTemperatureTextInnerPaint;
    private Paint mTemperatureTextOuterPaint;

    /**
     * 天気図の定義
     */
    public class NTWeatherBitmapScaleDefinition {

        // 定義部 ※density非考慮．
        private final int BACKGROUND_AREA_WIDTH = 54;
        private final int BACKGROUND_AREA_HEIGHT = 44;
        private final int DRAW_AREA_WIDTH = 45;
        private final int DRAW_AREA_HEIGHT = 36;
        private final int MARK_BASE_SIZE = 36;

        // デバイスのスケール決定
        final int areaWidth;
        final int areaHeight;
        final int areaPaddingX;
        final int areaPaddingY;
        final int markSize;

        // origin
        final int originX = 0;
        final int originY = 0;

        // single
        final int singleX;
        final int singleY;

        // occasional
        final int occasionalMainX;
        final int occasionalMainY;
        final int occasionalSubX;
        final int occasionalSubY;
        final int occasionalMainMarkSize;
        final int occasionalSubMarkSize;

        // to
        final int toMainX;
        final int toMainY;
        final int toSubX;
        final int toSubY;
        final int toMarkSize;

        /**
         * All sizes are base pixels times density, truncated to int; with density 2.0 the tile is
         * 108x88, padding is 9 and 8, the single mark is 72 at (18, 8), occasional marks are 72 at
         * (9, 8) and 48 at (51, 8), and the TO marks are 60 at (9, 8) and (39, 20).
         */
        public NTWeatherBitmapScaleDefinition(float density) {
            // 基準pxに対してのスケールを取得
            areaWidth = (int) (BACKGROUND_AREA_WIDTH * density);
            areaHeight = (int) (BACKGROUND_AREA_HEIGHT * density);
            // Horizontal padding centres the drawing-area width inside the tile, while vertical
            // padding centres a full-size mark, so the top of the main mark lines up with a
            // centred single mark.
            areaPaddingX = (int) ((areaWidth - DRAW_AREA_WIDTH * density) / 2.0f);
            areaPaddingY = (int) ((areaHeight - MARK_BASE_SIZE * density) / 2.0f);

            markSize = (int) (MARK_BASE_SIZE * density);

            // single
            singleX = (areaWidth - markSize) / 2;
            singleY = (areaHeight - markSize) / 2;

            // occasional
            occasionalMainMarkSize = markSize;
            // Integer arithmetic multiplies before dividing, so 72 * 2 / 3 gives exactly 48
            // without losing the fraction early.
            occasionalSubMarkSize = occasionalMainMarkSize * 2 / 3;
            occasionalMainX = areaPaddingX;
            occasionalMainY = areaPaddingY;
            // The sub mark is placed flush against the right padding, mirroring the main mark's
            // left padding, and shares its top edge.
            occasionalSubX = areaWidth - occasionalMainX - occasionalSubMarkSize;
            occasionalSubY = occasionalMainY;

            // to
            toMarkSize = occasionalMainMarkSize * 5 / 6;
            toMainX = occasionalMainX;
            toMainY = occasionalSubY;
            toSubX = areaWidth - toMainX - toMarkSize;
            toSubY = areaHeight - toMainY - toMarkSize;
        }
    }

    public NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset imageAsset) {
        this(resources, imageAsset, DEFAULT_TEMPERATURE_TEXT_SIZE, DEFAULT_TEMPERATURE_TEXT_BORDER_WIDTH,
                DEFAULT_TEMPERATURE_TEXT_COLOR, DEFAULT_TEMPERATURE_TEXT_BORDER_COLOR);
    }

    public NTWeatherBitmapCreator(Resources resources, NTWeatherInfoImageAsset imageAsset,
                                  float temperatureTextSize, float temperatureTextBorderWidth, int temperatureTextColor, int temperatureTextBorderColor) {
        // A null asset or one missing its required image is refused here, so later methods can
        // call the asset without checking it again.
        if (imageAsset == null || !imageAsset.hasRequiredImage()) {
            throw new IllegalArgumentException("Missing required weather image.");
        }
        mResources = resources;
        mImageAsset = imageAsset;
        float density = resources.getDisplayMetrics().density;
        mTemperatureTextSize = temperatureTextSize * density;
        mTemperatureTextBorderWidth = temperatureTextBorderWidth * density;
        mTemperatureTextColor = temperatureTextColor;
        mTemperatureTextBorderColor = temperatureTextBorderColor;
        mBitmapScale = new NTWeatherBitmapScaleDefinition(density);
        // Has to run after the text fields above are set, because it reads the scaled size, width
        // and colors.
        setupTemperaturePaint();
    }

    /**
     * 天気アイコンのOCCASIONALタイプの画像を生成する
     *
     * @param mainMark メイン天気のマーク
     * @param subMark  サブ天気のマーク
     * @return 生成した画像
     */
    private Bitmap createWeatherMarkOccasional(Bitmap mainMark, Bitmap subMark) {
        // Scaling uses filter false (nearest neighbour); the main mark keeps the full mark size
        // and the sub mark is two thirds of it.
        mainMark = Bitmap.createScaledBitmap(mainMark, mBitmapScale.occasionalMainMarkSize, mBitmapScale.occasionalMainMarkSize, false);
        subMark = Bitmap.createScaledBitmap(subMark, mBitmapScale.occasionalSubMarkSize, mBitmapScale.occasionalSubMarkSize, false);
        Bitmap markBitmap = Bitmap.createBitmap(
                mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas markCanvas = new Canvas(markBitmap);
        // The background is decoded and scaled again on each call and is stretched to the whole
        // tile, ignoring its own aspect ratio.
        Bitmap background = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        background = Bitmap.createScaledBitmap(background, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);
        markCanvas.drawBitmap(background, mBitmapScale.originX, mBitmapScale.originY, null);
        // The sub mark is drawn first so that, where the two overlap, the main mark covers it.
        markCanvas.drawBitmap(subMark, mBitmapScale.occasionalSubX, mBitmapScale.occasionalSubY, null);
        markCanvas.drawBitmap(mainMark, mBitmapScale.occasionalMainX, mBitmapScale.occasionalMainY, null);
        return markBitmap;
    }

    /**
     * 天気アイコンのSINGLEタイプの画像を生成する
     *
     * @param weatherMark 天気マーク
     * @return 生成した画像
     */
    private Bitmap createWeatherMarkSingle(Bitmap weatherMark) {
        Bitmap markBitmap = Bitmap.createBitmap(
                mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas markCanvas = new Canvas(markBitmap);

        weatherMark = Bitmap.createScaledBitmap(weatherMark, mBitmapScale.markSize, mBitmapScale.markSize, false);
        Bitmap background = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        background = Bitmap.createScaledBitmap(background, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);
        markCanvas.drawBitmap(background, mBitmapScale.originX, mBitmapScale.originY, null);
        markCanvas.drawBitmap(weatherMark, mBitmapScale.singleX, mBitmapScale.singleY, null);
        return markBitmap;
    }

    /**
     * 天気アイコンのTOタイプの画像を生成する
     *
     * @param fromMainMark メイン天気のマーク
     * @param toSubMark    サブ天気のマーク
     * @return 生成した画像
     */
    private Bitmap createWeatherMarkTo(Bitmap fromMainMark, Bitmap toSubMark) {
        // The transition overlay is checked before any scaling so that a missing resource fails
        // fast with NotFoundException instead of passing null to createScaledBitmap.
        Bitmap toMarkToBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkTransitionToImage());
        if (toMarkToBitmap == null) {
            throw new Resources.NotFoundException("Weather transition image is not found.");
        }
        fromMainMark = Bitmap.createScaledBitmap(fromMainMark, mBitmapScale.toMarkSize, mBitmapScale.toMarkSize, false);
        toSubMark = Bitmap.createScaledBitmap(toSubMark, mBitmapScale.toMarkSize, mBitmapScale.toMarkSize, false);
        toMarkToBitmap = Bitmap.createScaledBitmap(toMarkToBitmap, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);

        Bitmap markBitmap = Bitmap.createBitmap(
                mBitmapScale.areaWidth, mBitmapScale.areaHeight, Bitmap.Config.ARGB_8888);
        Canvas markCanvas = new Canvas(markBitmap);
        Bitmap background = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMarkBackgroundImage());
        background = Bitmap.createScaledBitmap(background, mBitmapScale.areaWidth, mBitmapScale.areaHeight, false);
        markCanvas.drawBitmap(background, mBitmapScale.originX, mBitmapScale.originY, null);
        markCanvas.drawBitmap(toSubMark, mBitmapScale.toSubX, mBitmapScale.toSubY, null);
        markCanvas.drawBitmap(fromMainMark, mBitmapScale.toMainX, mBitmapScale.toMainY, null);
        // The overlay is stretched to the full tile and drawn last, so it sits above the
        // background and both marks.
        markCanvas.drawBitmap(toMarkToBitmap, mBitmapScale.originX, mBitmapScale.originY, null);
        return markBitmap;
    }

    private void setupTemperaturePaint() {
        Paint innerPaint = new Paint();
        innerPaint.setAntiAlias(true);
        innerPaint.setColor(mTemperatureTextColor);
        innerPaint.setStyle(Paint.Style.FILL);
        innerPaint.setTextSize(mTemperatureTextSize);

        // The copy keeps the anti-aliasing and text size of the fill paint and changes only color,
        // style and stroke width, so the outline and the fill have the same glyph metrics.
        Paint outerPaint = new Paint(innerPaint);
        outerPaint.setColor(mTemperatureTextBorderColor);
        outerPaint.setStyle(Paint.Style.STROKE);
        outerPaint.setStrokeWidth(mTemperatureTextBorderWidth);

        mTemperatureTextInnerPaint = innerPaint;
        mTemperatureTextOuterPaint = outerPaint;
    }


    /**
     * 天気図の気温を表す画像を生成する
     *
     * @param weatherData 指定座標位置での天気予報
     * @return 生成した画像 (温度が未設定の場合はnull)
     */
    public Bitmap createTemperatureBitmap(NTLocationWeatherForecastData weatherData) {
        // Float.MIN_VALUE is the marker for an unset temperature, so no label is built.
        if (weatherData.getTemperature() == Float.MIN_VALUE) {
            return null;
        }
        // The cast truncates toward zero, so 23.7 gives "23" and -2.5 gives "-2".
        return BitmapUtils.createTextBitmap(String.valueOf((int) weatherData.getTemperature()), mTemperatureTextInnerPaint, mTemperatureTextOuterPaint);
    }

    /**
     * 天気図の天気マークを生成する
     *
     * @param weatherData 天気予報データ
     * @return 生成した画像 (天気マークタイプが未設定の場合はnull)
     */
    public Bitmap createWeatherMarkBitmap(NTLocationWeatherForecastData weatherData) {
        NTLocationWeatherForecastData.NTWeatherValue weatherValue = weatherData.getWeatherValue();
        // A missing value or an unknown main type gives no mark; a value with a main type but no
        // transition always takes the single-mark path.
        if (weatherValue == null || weatherValue.getMainWeatherType() == null || weatherValue.getMainWeatherType() == NTLocationWeatherForecastData.NTWeatherType.UNKNOWN) {
            return null;
        } else if (!weatherValue.hasTransition()) {
            // 遷移なしタイプ
            Bitmap mSingleWeatherMark = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(weatherValue.getMainWeatherType()));
            if (mSingleWeatherMark == null) {
                throw new Resources.NotFoundException("Weather mark image is not found.");
            }
            return createWeatherMarkSingle(mSingleWeatherMark);
        }
        // 遷移ありタイプ
        NTLocationWeatherForecastData.NTWeatherType mainWeatherType = weatherValue.getMainWeatherType();
        NTLocationWeatherForecastData.NTWeatherType subWeatherType = weatherValue.getSubWeatherType();
        // A transition without a usable sub type is treated like missing data and yields null
        // rather than a half-drawn icon.
        if (subWeatherType == null || subWeatherType == NTLocationWeatherForecastData.NTWeatherType.UNKNOWN) {
            return null;
        }
        Bitmap mainDirMark = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(mainWeatherType));
        Bitmap subDirMark = BitmapFactory.decodeResource(mResources, mImageAsset.getWeatherMark(subWeatherType));
        // Both images are decoded and checked before the switch, so a missing resource throws
        // NotFoundException whichever layout is chosen.
        if (mainDirMark == null || subDirMark == null) {
            throw new Resources.NotFoundException("Weather mark image is not found.");
        }
        Bitmap weatherMarkComplexImage = null;
        // Only OCCASIONAL and TO build an image; any other transition value leaves the result
        // null.
        switch (weatherValue.getTransition()) {
            case OCCASIONAL:
                weatherMarkComplexImage = createWeatherMarkOccasional(mainDirMark, subDirMark);
                break;
            case TO:
                weatherMarkComplexImage = createWeatherMarkTo(mainDirMark, subDirMark);
                break;
        }
        return weatherMarkComplexImage;
    }

    /**
     * 天気図の風向・風力を表す画像を生成する
     *
     * @param weatherData 天気予報データ
     * @return 生成した画像
     */
    public Bitmap createWindDirectionBitmap(NTLocationWeatherForecastData weatherData) {

        // Either coordinate set to Float.MIN_VALUE means no wind data, so no image is made.
        if (weatherData.getWindDirection() == Float.MIN_VALUE || weatherData.getWindSpeed() == Float.MIN_VALUE) {
            return null;
        }

        NTLocationWeatherForecastData.NTWindSpeedType windSpeedType = weatherData.getWindSpeedType();
        if (windSpeedType.equals(NTLocationWeatherForecastData.NTWindSpeedType.UNKNOWN)) {
            return null;
        }

        Bitmap windDirectionBitmap;

        // When the asset has a single wind image it is looked up with the SINGLE key, whatever the
        // actual speed type.
        if (mImageAsset.isWindDirectionImageSingle()) {
            windDirectionBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(NTLocationWeatherForecastData.NTWindSpeedType.SINGLE));
        } else {
            windDirectionBitmap = BitmapFactory.decodeResource(mResources, mImageAsset.getWindDirectionImage(windSpeedType));
        }
        if (windDirectionBitmap == null) {
            throw new Resources.NotFoundException("Wind image is not found.");
        }
        // Unlike the weather marks, the wind image is returned as decoded, without scaling to the
        // tile size.
        return windDirectionBitmap;
    }
}
