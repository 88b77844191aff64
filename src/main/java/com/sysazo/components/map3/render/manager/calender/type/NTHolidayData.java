/*
 * Holds a holiday's date and name. Instances are built only through the nested Builder: the static
 * builder() factory seeds it, optional chained date() and holidayName() calls adjust it, and
 * build() copies its fields into a new object that has getters but no setters.
 */
package com.sysazo.components.map3.render.manager.calender.type;

import androidx.annotation.NonNull;

import java.util.Date;

public class NTHolidayData {

    /** 休日の日時 */
    private Date mDate;
    /** 休日の名前 */
    private String mHolidayName;

    /**
     * The builder's fields are read once here, so calling the builder's setters after build() does
     * not change objects already built.
     */
    public NTHolidayData(Builder builder) {
        mDate = builder.mDate;
        mHolidayName = builder.mHolidayName;
    }

    public static Builder builder(@NonNull Date date, String holidayName) {
        return new Builder(date, holidayName);
    }

        /**
         * 休日の日時を取得する.
         * @return 休日の日時
         */
    public Date getDate() {
        return mDate;
    }

    /**
     * 休日の名前を取得する.
     * @return 休日の名前
     */
    public String getHolidayName() {
        return mHolidayName;
    }

    public static final class Builder {
        private Date mDate;
        private String mHolidayName;

        public Builder(@NonNull Date date, String holidayName) {
            mDate = date;
            mHolidayName = holidayName;
        }

        public NTHolidayData build() {
            return new NTHolidayData(this);
        }

        public Builder date(Date date) {
            mDate = date;
            return this;
        }

        public Builder holidayName(String holidayName) {
            mHolidayName = holidayName;
            return this;
        }
    }
}
