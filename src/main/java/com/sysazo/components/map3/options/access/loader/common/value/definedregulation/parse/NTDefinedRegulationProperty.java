/*
 * Holds the "properties" of one defined regulation feature as Gson fills them and turns them into
 * map types. createDateSpan builds an OverlayItem from the time pattern, the date and time ranges,
 * the weekday labels and the holiday code. createDisplayDateSpan builds a MapPreset from the
 * optional continued date and time ranges. The remaining getters expose road type, category,
 * regulation type and bike displacement data as parsed. Weekday labels are converted to DayOfWeek
 * values only when needed, through convertDayOfWeek.
 */
package com.sysazo.components.map3.options.access.loader.common.value.definedregulation.parse;

import traffic.regulation.HolidayPolicy;
import traffic.regulation.DayOfWeek;

import com.google.gson.annotations.SerializedName;

import map.geometry.OverlayItem;
import map.geometry.MapPreset;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.sysazo.components.map3.render.manager.common.type.NTRegulationRange;
import com.sysazo.components.map3.render.manager.definedregulation.NTBikeDisplacementRange;

import java.util.ArrayList;
import java.util.List;

public class NTDefinedRegulationProperty {
    // 時間規制パターン : 指定なし
    private static final int TIME_PATTERN_NONE = 0;
    // 時間規制パターン : 連続
    private static final int TIME_PATTERN_CONTINUITY = 1;
    // 時間規制パターン : 断続
    private static final int TIME_PATTERN_INTERMITTENT = 2;

    /**
     * These are the weekday labels accepted from the "day_of_week" list. Matching in
     * convertDayOfWeek is exact and case-sensitive, so "mon" or "Monday" is ignored.
     */
    private static final String CONVERT_LABEL_MONDAY = "Mon";
    private static final String CONVERT_LABEL_TUESDAY = "Tue";
    private static final String CONVERT_LABEL_WEDNESDAY = "Wed";
    private static final String CONVERT_LABEL_THURSDAY = "Thu";
    private static final String CONVERT_LABEL_FRIDAY = "Fri";
    private static final String CONVERT_LABEL_SATURDAY = "Sat";
    private static final String CONVERT_LABEL_SUNDAY = "Sun";

    /**
     * Initialised to an empty range so that createDateSpan can read the start and end even when
     * the JSON has no "time" or "date" key. Gson keeps this default because the class has a
     * no-argument constructor.
     */
    @NonNull
    @SerializedName("time")
    private NTRegulationRange mTimeRange = new NTRegulationRange();

    @NonNull
    @SerializedName("date")
    private NTRegulationRange mDateRange = new NTRegulationRange();

    /**
     * Selects the branch in createDateSpan: 0 means none, 1 continuous and 2 intermittent. A
     * missing key leaves the value at 0.
     */
    @SerializedName("time_pattern")
    private int mTimePattern;

    @Nullable
    @SerializedName("day_of_week")
    private List<String> mDayOfWeek;

    /**
     * Numeric code passed to HolidayPolicy.fromCode in every branch of createDateSpan.
     */
    @SerializedName("holiday")
    private int mHolidayPattern;

    /**
     * Optional ranges read only by createDisplayDateSpan and the getters. Unlike mTimeRange and
     * mDateRange, they have no default and stay null when absent.
     */
    @Nullable
    @SerializedName("continued_time")
    private NTRegulationRange mDisplayTimeRange;

    @Nullable
    @SerializedName("continued_date")
    private NTRegulationRange mDisplayDateRange;

    @SerializedName("road_type")
    private int mRoadType;

    /**
     * カテゴリータイプ
     */
    @Nullable
    @SerializedName("category_type")
    private String mRegulationCategoryType;

    @Nullable
    @SerializedName("category_name")
    private String mRegulationCategoryName;

    @Nullable
    @SerializedName("category_sub_name")
    private String mRegulationCategorySubName;

    @SerializedName("regulation_id")
    private int mRegulationTypeId;

    @Nullable
    @SerializedName("regulation_name")
    private String mRegulationTypeName;

    /**
     * Bike displacement data from the "bike" key; it stays null when the key is absent.
     */
    @Nullable
    @SerializedName("bike")
    private NTBikeDisplacementRange mDisplacementRange;

    /**
     * 日付情報を作成します。
     *
     * @return 日付情報 / 指定なしの場合はnull
     */
    @Nullable
    public OverlayItem createDateSpan() {
        OverlayItem dateSpan = null;
        // With pattern 0, the span carries only the weekdays and the holiday policy, with no start
        // or end. Patterns 1 and 2 also copy the start and end of the date and time ranges, and
        // they differ only in the PatternType. Any other value, such as 3, returns null.
        if (mTimePattern == TIME_PATTERN_NONE) {
            dateSpan = new OverlayItem(MapPreset.PatternType.NONE);
            dateSpan.daysOfWeek = convertDayOfWeek(mDayOfWeek);
            dateSpan.source = HolidayPolicy.fromCode(mHolidayPattern);
        } else if (mTimePattern == TIME_PATTERN_CONTINUITY) {
            dateSpan = new OverlayItem(MapPreset.PatternType.CONTINUITY);
            // Each end point combines the date range value with the time range value from the same
            // side, so the start uses both starts and the end uses both ends.
            dateSpan.setStart(mDateRange.getStart(), mTimeRange.getStart());
            dateSpan.setEnd(mDateRange.getEnd(), mTimeRange.getEnd());
            dateSpan.daysOfWeek = convertDayOfWeek(mDayOfWeek);
            dateSpan.source = HolidayPolicy.fromCode(mHolidayPattern);
        } else if (mTimePattern == TIME_PATTERN_INTERMITTENT) {
            dateSpan = new OverlayItem(MapPreset.PatternType.INTERMITTENT);
            dateSpan.setStart(mDateRange.getStart(), mTimeRange.getStart());
            dateSpan.setEnd(mDateRange.getEnd(), mTimeRange.getEnd());
            dateSpan.daysOfWeek = convertDayOfWeek(mDayOfWeek);
            dateSpan.source = HolidayPolicy.fromCode(mHolidayPattern);
        }
        return dateSpan;
    }

    /**
     * DisplayPeriod情報を作成します。
     *
     * @return DisplayPeriod情報
     */
    @NonNull
    public MapPreset createDisplayDateSpan() {
        // These locals stay null when a range is absent, so setStart and setEnd receive null for
        // that part. For example, a continued date with no continued time passes the dates with
        // null times.
        String startDate = null;
        String endDate = null;
        if (mDisplayDateRange != null) {
            startDate = mDisplayDateRange.getStart();
            endDate = mDisplayDateRange.getEnd();
        }

        String startTime = null;
        String endTime = null;
        if (mDisplayTimeRange != null) {
            startTime = mDisplayTimeRange.getStart();
            endTime = mDisplayTimeRange.getEnd();
        }

        // The display span always uses PatternType.NONE, whatever mTimePattern holds.
        MapPreset dateSpan = new MapPreset(MapPreset.PatternType.NONE);
        dateSpan.setStart(startDate, startTime);
        dateSpan.setEnd(endDate, endTime);
        return dateSpan;
    }

    /**
     * 道路種別を取得します。
     * @return 道路種別
     */
    public int getRoadType() {
        return mRoadType;
    }

    /**
     * カテゴリータイプを取得します。
     */
    @Nullable
    public String getRegulationCategoryType() {
        return mRegulationCategoryType;
    }

    /**
     * カテゴリー名を取得します。
     *
     * @return カテゴリー名
     */
    @Nullable
    public String getRegulationCategoryName() {
        return mRegulationCategoryName;
    }

    /**
     * サブカテゴリー名を取得します。
     *
     * @return カテゴリー名
     */
    @Nullable
    public String getRegulationCategorySubName() {
        return mRegulationCategorySubName;
    }

    /**
     * 規制の種類ID を取得します。
     *
     * @return 規制の種類ID
     */
    public int getRegulationTypeId() {
        return mRegulationTypeId;
    }

    /**
     * 規制の種類名を取得します。
     *
     * @return 規制の種類名
     */
    @Nullable
    public String getRegulationTypeName() {
        return mRegulationTypeName;
    }

    /**
     * 表示日付の範囲を取得します。
     * @return　表示日付の範囲
     */
    @Nullable
    public NTRegulationRange getDisplayDateRange(){
        return mDisplayDateRange;
    }

    /**
     * 表示時間の範囲を取得します。
     * @return　表示時間の範囲
     */
    @Nullable
    public NTRegulationRange getDisplayTimeRange(){
        return mDisplayTimeRange;
    }

    /**
     * 変位範囲
     * @return　変位範囲
     */
    @Nullable
    public NTBikeDisplacementRange getDisplacementRange() {
        return mDisplacementRange;
    }

    /**
     * 日付パターンを取得します。
     *
     * @return 日付パターン
     */
    public int getTimePattern() {
        return mTimePattern;
    }

    /**
     * 休日もしくは平日のフラグを取得します。
     *
     * @return 休日もしくは平日のフラグ
     */
    public int getHolidayPattern() {
        return mHolidayPattern;
    }

    /**
     * Returns a new list in input order. Null or empty input gives an empty list, unknown labels
     * are skipped and repeats are kept, so ["Mon", "Sat", "Mon", "x"] becomes [MONDAY, SATURDAY,
     * MONDAY].
     */
    private List<DayOfWeek> convertDayOfWeek(List<String> weekList) {
        List<DayOfWeek> dayOfWeeks = new ArrayList<>();
        if (weekList == null || weekList.isEmpty()) {
            return dayOfWeeks;
        }

        for (String day : weekList) {
            switch (day) {
                case CONVERT_LABEL_MONDAY:
                    dayOfWeeks.add(DayOfWeek.MONDAY);
                    break;

                case CONVERT_LABEL_TUESDAY:
                    dayOfWeeks.add(DayOfWeek.TUESDAY);
                    break;

                case CONVERT_LABEL_WEDNESDAY:
                    dayOfWeeks.add(DayOfWeek.WEDNESDAY);
                    break;

                case CONVERT_LABEL_THURSDAY:
                    dayOfWeeks.add(DayOfWeek.THURSDAY);
                    break;

                case CONVERT_LABEL_FRIDAY:
                    dayOfWeeks.add(DayOfWeek.FRIDAY);
                    break;

                case CONVERT_LABEL_SATURDAY:
                    dayOfWeeks.add(DayOfWeek.SATURDAY);
                    break;

                case CONVERT_LABEL_SUNDAY:
                    dayOfWeeks.add(DayOfWeek.SUNDAY);
                    break;
            }
        }
        return dayOfWeeks;
    }
}
