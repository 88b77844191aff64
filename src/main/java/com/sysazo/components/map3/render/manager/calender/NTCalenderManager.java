/*
 * Loads holidays for a window from eleven months ago to eleven months ahead and hands them to the
 * holiday calendar fragment. Each camera update checks the loader's cache. On a miss it queues a
 * request and tries again on the next update. On a hit it stores the main info, builds holiday
 * entries, fills the calendar under its lock and invalidates to redraw. init must run first so the
 * calendar handler is set, and once main info is held, later updates do nothing.
 */
package com.sysazo.components.map3.render.manager.calender;

import app.map.MapManagerContext;
import app.map.RenderCallback;

import app.map.gl.GraphicContext;

import map.overlay2.HolidayCalendar;

import com.sysazo.components.map3.options.access.loader.INTHolidayLoader;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.NTHolidayMainInfo;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.parse.NTHolidayParseData;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestParam;
import com.sysazo.components.map3.options.access.loader.common.value.holiday.request.NTHolidayMainRequestResult;
import com.sysazo.components.map3.render.manager.NTAbstractGLManager;
import com.sysazo.components.map3.render.manager.calender.type.NTHolidayData;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * カレンダーマネージャ.
 */
public class NTCalenderManager extends NTAbstractGLManager {

    /**
     * Months on either side of today; the ago value is the negation of the later value.
     */
    private static final int DATE_MONTH_LATER = 11;
    private static final int DATE_MONTH_AGO = -DATE_MONTH_LATER;
    private final INTHolidayLoader mHolidayLoader;
    private List<NTHolidayData> mHolidayList;
    /**
     * Stays null until a cache hit and serves as the loaded flag for fetchHolidayIfNeeded.
     */
    private NTHolidayMainInfo mHolidayMainInfo;
    private HolidayCalendar mCalenderHandler;

    /**
     * コンストラクタ.
     * @param mapManagerContext マネージャコンテキスト
     * @param holidayLoader 祝日ローダ
     */
    public NTCalenderManager(MapManagerContext mapManagerContext,
                             INTHolidayLoader holidayLoader) {
        super(mapManagerContext);
        mHolidayLoader = holidayLoader;
        mHolidayList = new ArrayList<>();
        mHolidayMainInfo = null;
    }

    /**
     * 祝日データを必要なら取得.
     */
    private void fetchHolidayIfNeeded() {
        // 祝日データが設定ずみなら何も行わない
        if (mHolidayMainInfo != null) return;

        // 過去11カ月から未来11ヶ月までの日付範囲を取得.
        NTHolidayMainRequestParam param = new NTHolidayMainRequestParam(getDiffMonthDate(DATE_MONTH_AGO), getDiffMonthDate(DATE_MONTH_LATER));
        // Looks up the cache only; a null result means the data is not loaded yet.
        NTHolidayMainRequestResult result = mHolidayLoader.getMainCacheData(param);
        if (result != null) {
            // 祝日データの取得完了.
            mHolidayList.clear();
            mHolidayMainInfo = result.getMainInfo();
            List<NTHolidayParseData> list = mHolidayMainInfo.getHolidayList();
            for (NTHolidayParseData parseData : list) {
                Date date = parseData.getDate();
                // Entries without a date are skipped, so the list can end up empty.
                if (date != null) {
                    NTHolidayData.Builder builder = NTHolidayData.builder(date, parseData.getHolidayName());
                    mHolidayList.add(builder.build());
                }
            }
            // 祝日データを計算用のインスタンスに渡す.
            if (!mHolidayList.isEmpty()) {
                HolidayCalendar calenderHandler = this.mCalenderHandler;
                List<NTHolidayData> holidayList = this.mHolidayList;
                // The calendar's holidays and enabled flag are replaced together under its lock.
                // If no entries were built, the calendar keeps its previous content and enabled
                // state.
                synchronized (calenderHandler) {
                    calenderHandler.holidays.clear();
                    calenderHandler.holidays.addAll(holidayList);
                    calenderHandler.enabled = true;
                }
            }
            // Redraws even when the list is empty.
            this.invalidate();
        } else {
            // キャッシュが存在しない場合リクエストをかける.
            this.mHolidayLoader.addMainRequestQueue(param);
        }
    }

    /**
     * 現在日時から{@code diffMonth}月前/未来の日付を取得.
     * @param diffMonth 差分月数
     * @return Date 日付
     */
    private Date getDiffMonthDate(int diffMonth) {
        Calendar current = Calendar.getInstance();
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the hour, minute, second and millisecond, so the result is local
        // midnight. For example, on 15 March with diffMonth -11 the result is midnight on 15 April
        // of the previous year.
        calendar.clear();
        calendar.set(current.get(Calendar.YEAR), current.get(Calendar.MONTH), current.get(Calendar.DAY_OF_MONTH));
        calendar.add(Calendar.MONTH, diffMonth);
        return calendar.getTime();
    }

    @Override
    public void init() {
        // Takes the calendar from the map context's fragments using the info fragment tag.
        mCalenderHandler = (HolidayCalendar) mMapGLContext.fragments.get(MapManagerContext.infoFragmentTag);
    }

    @Override
    public synchronized void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onUnload() {
        super.onUnload();
    }

    @Override
    public synchronized void updateCamera(GraphicContext gl, RenderCallback callback) {
        fetchHolidayIfNeeded();
    }
}
